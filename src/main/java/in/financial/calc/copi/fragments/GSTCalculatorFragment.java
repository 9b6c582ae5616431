/*
 * Shows a GST calculator screen: the user enters an amount and a rate, picks add or remove mode,
 * and the calculate button fills three result fields with the net amount, the tax and the total.
 * onCreateView inflates the layout, starts a banner ad and a native banner ad, looks up the
 * widgets, and wires the radio group, reset and calculate listeners. Those listeners share the
 * radioFlag field and the result layout's visibility. Each ad container appears only from that
 * ad's load callback, and onDestroyView destroys both ads with the view. While the screen is
 * resumed, the back key replaces it with a new HomeFragment.
 */
package in.financial.calc.copi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import in.financial.calc.copi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GSTCalculatorFragment extends Fragment {
    /**
     * Log tag used by every ad listener in this class.
     */
    public String TAG = GSTCalculatorFragment.class.getSimpleName();
    View v;

    private RadioGroup radioGstGroup;
    private RadioButton radioButtonAdd, radioButtonRemove;

    Button CalcBtn, reset;
    EditText Principal, rate;
    TextView net_amount_text, gst_amount_text, total_amount_text;

    LinearLayout result_lay;

    /**
     * 0 means add GST to the entered amount and 1 means take it out of an amount that already
     * includes it; only the radio listener and reset change it, and the calculate handler reads
     * it.
     */
    int radioFlag = 0;//for add or remove flag

    /**
     * Kept in a field so onDestroyView can destroy the banner.
     */
    AdView adView;

    //native ad declaration
    private NativeBannerAd nativeBannerAd;
    /**
     * Layout inflated in inflateAd and added to nativeBannerAdContainer.
     */
    private LinearLayout adView2;
    private RelativeLayout nativeBannerAdContainer;

    public GSTCalculatorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_gstcalculator, container, false);
        // Setting the title, starting the ads and looking up the widgets all run in one try, so
        // the first exception skips the rest of the block.
        try {
            getActivity().setTitle(getResources().getString(R.string.gst_calculator));

            //facebook audience network
            loadBannerAd();
            nativebanner();

            //get the widget id and initialised
            CalcBtn = v.findViewById(R.id.btn_calculate2);
            reset = v.findViewById(R.id.btn_reset);
            result_lay = v.findViewById(R.id.result_lay);
            // Results stay hidden until calculate gets past its empty-field checks.
            result_lay.setVisibility(View.GONE);
            Principal = v.findViewById(R.id.principal);
            rate = v.findViewById(R.id.rate);
            radioGstGroup = v.findViewById(R.id.radioGst);
            net_amount_text = v.findViewById(R.id.net_amount);
            gst_amount_text = v.findViewById(R.id.gst_amount);
            total_amount_text = v.findViewById(R.id.total_amount);
            radioButtonAdd = v.findViewById(R.id.radioAddGst);
            radioButtonRemove = v.findViewById(R.id.radioRemoveGst);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //checks which mode is selected by the user
        radioGstGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id picks the mode; any other id leaves radioFlag unchanged.
                switch (i) {
                    case R.id.radioAddGst:
                        radioFlag = 0;
                        break;
                    case R.id.radioRemoveGst:
                        radioFlag = 1;
                        break;
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    result_lay.setVisibility(View.GONE);
                    // Cleared fields make the empty-field checks in calculate fail until new
                    // values are typed.
                    Principal.setText(null);
                    rate.setText(null);
                    // setChecked below fires onCheckedChanged only when the check actually moves,
                    // so radioFlag is also reset here for the case where add was already checked.
                    radioFlag = 0;
                    radioButtonAdd.setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Button Calculate Click Listener
        CalcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String principal = Principal.getText().toString();
                    String gstRate = rate.getText().toString();
                    // checks whether all the fields are filled or not

                    if (TextUtils.isEmpty(principal)){
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(gstRate)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Shown before parsing; if parseFloat throws on text such as ".", the catch
                    // below hides the results again and shows a toast.
                    result_lay.setVisibility(View.VISIBLE);

                    // parseFloat also accepts forms such as 1e3 or a trailing f; any other text
                    // throws and ends in the catch.
                    float price = Float.parseFloat(principal);
                    float gst = Float.parseFloat(gstRate);
                    float addPrice = 0;
                    float finalamount = 0;

                    // Add mode: the tax is rate percent of the amount, so 1000 at 18 gives 180 tax
                    // and a total of 1180.
                    if (radioFlag == 0) {
                        addPrice = (price * gst) / 100;
                        finalamount = price + addPrice;
                    } else if (radioFlag == 1) {
                        // GST contained in a price that already includes it
                        addPrice = price - (100 / (gst + 100)) * price;
                        // gst is a float, so 100 / (gst + 100) above is not integer division; with
                        // 1180 at 18, 100/118 of 1180 is 1000, so addPrice is 180 and finalamount
                        // is 1000, the amount before tax, while net_amount still shows the entered
                        // 1180.
                        finalamount = price - addPrice;
                    }

                    // Locale.US fixes a dot as the decimal separator whatever the device locale;
                    // each value gets two decimals and a trailing rupee sign, so 180 shows as
                    // 180.00 followed by the sign.
                    net_amount_text.setText(String.format(Locale.US, "%.2f",price) + " \u20B9");
                    gst_amount_text.setText(String.format(Locale.US, "%.2f",addPrice) + " \u20B9");
                    total_amount_text.setText(String.format(Locale.US, "%.2f",finalamount) + " \u20B9");


                }catch (Exception e){
                    e.printStackTrace();
                    result_lay.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return v;
    }

    /**
     * Adds a height-50 banner to banner_container; any exception while setting it up is printed,
     * and the screen carries on without the banner.
     */
    public void loadBannerAd() {
        try {
            // Instantiate an AdView object.
            adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);
            // The container is hidden first and shown only by onAdLoaded, so a failed load leaves
            // no empty space in the layout.
            final LinearLayout adContainer = v.findViewById(R.id.banner_container);
            adContainer.setVisibility(View.GONE);
            adContainer.addView(adView);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(TAG, "banner ad clicked.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "banner ad error." + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "banner ad loaded.");
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e(TAG, "banner ad onLoggingImpression.");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a native banner ad; when it loads, onAdLoaded hands it to inflateAd, and on error
     * the failure is only logged and nothing is added to the layout.
     */
    private void nativebanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(getActivity(), getString(R.string.natban));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores a callback for any ad other than the one currently held in the field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    // Method will inflate the ad
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any views registered before, so registerViewForInteraction at the
        // end binds it only to the new layout.
        nativeBannerAd.unregisterView();

        // Add the AdChoices icon
        nativeBannerAdContainer = v.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With attachToRoot false, the layout params come from the container and addView below
        // does the attaching; each call adds one more layout to the container.
        adView2 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView2);

        RelativeLayout adChoicesContainer = adView2.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeBannerAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView2.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView2.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView2.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView2.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView2.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space in the row when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to taps; the icon view is passed to
        // registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                adView2, nativeAdIconView, clickableViews);
    }

    @Override
    public void onDestroyView() {
        // Both ads belong to this view, and onCreateView makes new ones, so they go with it.
        if (adView != null) {
            // Null when loadBannerAd failed inside its try before assigning adView.
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the key release only; the press and all other keys return false and pass
                // on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        Fragment fragment = new HomeFragment();
                        // A new HomeFragment replaces this one in frameContainer, and the
                        // transaction goes on the back stack.
                        getFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the back release so nothing else handles it.
                    return true;
                }
                return false;
            }
        });
    }
}
