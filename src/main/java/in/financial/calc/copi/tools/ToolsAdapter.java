/*
 * Fills a grid of calculator tools from a fixed list built in the constructor and reports taps
 * back to the caller. For each row, the adapter inflates a cell, makes it a square one third of
 * the screen width, and sets the tool's icon and title. The activity is kept only to read the
 * display size. A click on a row passes that row's ToolType to the OnItemSelected callback.
 */
package in.financial.calc.copi.tools;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.financial.calc.copi.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    /**
     * The order of this list is the order shown on screen. The list is filled only in the
     * constructor, so the item count never changes after that.
     */
    private List<ToolModel> mToolList = new ArrayList<>();
    private OnItemSelected mOnItemSelected;
    Activity activity;
    /**
     * The caller implements this to open the tool whose ToolType was tapped.
     */
    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    public ToolsAdapter(Activity activity, OnItemSelected onItemSelected) {
        mOnItemSelected = onItemSelected;
        this.activity=activity;

        // Six tools are added here in their display order.
        mToolList.add(new ToolModel("Emi Calculator", R.drawable.emicalculator, ToolType.EMI_CALCULATOR));
        mToolList.add(new ToolModel("Compare Loan", R.drawable.compare_loan, ToolType.LOAN_COMPARE));
        mToolList.add(new ToolModel("GST Calculator", R.drawable.gst_calculator, ToolType.GST_CALCULATOR));
        mToolList.add(new ToolModel("SIP Calculator", R.drawable.sip_calculator, ToolType.SIP_CALCULATOR));
        mToolList.add(new ToolModel("Lumpsum Calculator", R.drawable.lumpsumcalculator, ToolType.LUMPSUM_CALCULATOR));
        mToolList.add(new ToolModel("PPF Calculator", R.drawable.ppfcalculator, ToolType.PPF_CALCULATOR));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_tools, viewGroup, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Any exception during sizing or binding is printed. The row then keeps whatever content
        // the inflated or recycled view already had.
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width=size.x;

            ViewGroup.LayoutParams params=viewHolder.tool_lay.getLayoutParams();
            // Integer division truncates the width. For example, 1080 px gives 360×360 cells, and
            // 1081 px also gives 360.
            params.height=params.width=width/3;
            viewHolder.tool_lay.setLayoutParams(params);

            ToolModel model = mToolList.get(i);
            viewHolder.imgToolIcon.setImageResource(model.mToolIcon);
            viewHolder.toolTitle.setText(model.mToolName);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgToolIcon;
        TextView toolTitle;
        LinearLayout tool_lay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            toolTitle = itemView.findViewById(R.id.txtTool);
            tool_lay = itemView.findViewById(R.id.tool_lay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition maps the tapped view back to its entry in mToolList.
                    mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType);
                }
            });
        }
    }

    /**
     * Holds one tool's label, drawable resource id and type. These are set once at construction.
     */
    class ToolModel {
        private String mToolName;
        private int mToolIcon;
        private ToolType mToolType;

        ToolModel(String mToolName, int mToolIcon, ToolType mToolType) {
            this.mToolName = mToolName;
            this.mToolIcon = mToolIcon;
            this.mToolType = mToolType;
        }
    }
}
