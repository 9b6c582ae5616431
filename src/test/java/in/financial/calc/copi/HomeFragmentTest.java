/*
 * Exercises the dashboard fragment that the launcher shows: its tool grid, its ad slots, and what
 * each tile does. Tiles are read from the RecyclerView's laid-out children, so the test relies on
 * all six fitting on screen. The tile order differs from the drawer order, so a position table
 * maps each tile to the drawer item it should check. A last test runs the activity through its
 * full life cycle before letting queued main-looper work run.
 */
package in.financial.calc.copi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import in.financial.calc.copi.fragments.CompareLoanFragment;
import in.financial.calc.copi.fragments.EmiCalculatorFragment;
import in.financial.calc.copi.fragments.GSTCalculatorFragment;
import in.financial.calc.copi.fragments.HomeFragment;
import in.financial.calc.copi.fragments.LumpsumCalculatorFragment;
import in.financial.calc.copi.fragments.PPFCalculatorFragment;
import in.financial.calc.copi.fragments.SIPCalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Tile labels in grid order. The first reads "Emi Calculator", while the drawer item reads
     * "EMI Calculator".
     */
    private static final String[] LABELS = {"Emi Calculator", "Compare Loan", "GST Calculator",
            "SIP Calculator", "Lumpsum Calculator", "PPF Calculator"};

    @Test
    public void dashboardShowsSixToolsInAGridAndNoAd() throws Exception {
        View dashboard = Screens.shown(Screens.launch()).getView();
        RecyclerView tools = dashboard.findViewById(R.id.rv_list);

        // Three columns, so the six tiles form two rows.
        assertEquals(3, ((GridLayoutManager) tools.getLayoutManager()).getSpanCount());
        assertEquals(LABELS.length, tools.getChildCount());
        for (int i = 0; i < LABELS.length; i++) {
            View tile = tools.getChildAt(i);
            assertEquals(LABELS[i], ((TextView) tile.findViewById(R.id.txtTool)).getText().toString());
            assertTrue(tile.findViewById(R.id.imgToolIcon).getVisibility() == View.VISIBLE);
        }
        // The native ad fails, so the banner is tried in its place; it fails too.
        assertFalse(Screens.visible(dashboard, R.id.native_ad_container));
        assertFalse(Screens.visible(dashboard, R.id.banner_container));
        // The banner slot is hidden but still holds an AdView, so a banner was requested.
        assertTrue(((ViewGroup) dashboard.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachTileOpensItsToolAndBackReturnsToTheDashboard() throws Exception {
        AppCompatActivity activity = Screens.launch();
        Class<?>[] screens = {EmiCalculatorFragment.class, CompareLoanFragment.class, GSTCalculatorFragment.class,
                SIPCalculatorFragment.class, LumpsumCalculatorFragment.class, PPFCalculatorFragment.class};
        // Drawer position for each tile. For example, the GST tile, third in the grid, checks the
        // seventh drawer item, position 6.
        int[] drawerPositions = {1, 2, 6, 3, 4, 5};

        for (int i = 0; i < screens.length; i++) {
            // Looked up afresh each round, because the back press below leaves a new dashboard
            // with new views.
            RecyclerView tools = Screens.shown(activity).getView().findViewById(R.id.rv_list);
            tools.getChildAt(i).performClick();
            Screens.idle();

            View tool = Screens.shown(activity).getView();
            assertEquals(screens[i], Screens.shown(activity).getClass());
            assertTrue(HomeDrawerActivity.navigationView.getMenu().getItem(drawerPositions[i]).isChecked());
            assertFalse(Screens.visible(tool, R.id.banner_container));
            // No native banner ad was added to the tool screen.
            assertEquals(0, ((ViewGroup) tool.findViewById(R.id.native_banner_ad_container)).getChildCount());

            // The tool's key listener pushes a new dashboard; the activity's own back would pop.
            int backStack = activity.getSupportFragmentManager().getBackStackEntryCount();
            Screens.pressBack(activity);
            assertTrue(Screens.shown(activity) instanceof HomeFragment);
            // The entry count rises by one, so back here added a dashboard rather than popping the
            // tool.
            assertEquals(backStack + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void leavingBeforeTheAdsAnswerDoesNotCrash() throws Exception {
        // The ads answer on the main looper, here only once the activity has been closed.
        Robolectric.buildActivity(HomeDrawerActivity.class).create().start().resume().pause().stop().destroy();
        // Passes if the queued callbacks run after destroy without throwing.
        Screens.idle();
    }
}
