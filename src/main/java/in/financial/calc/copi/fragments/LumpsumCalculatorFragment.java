/*
 * Runs a lump-sum calculator screen. It reads an amount, an annual rate in percent and a duration,
 * compounds the amount monthly over a whole number of months, and shows the amount, total interest
 * and maturity value in rupees. onCreateView inflates the layout, starts a banner ad and a native
 * banner ad, then wires the reset button, the year/month toggle and the calculate button. The
 * toggle and reset write selectFlag, and the calculate handler reads it to choose the duration
 * unit. The native banner is drawn by inflateAd only from its own load callback, onDestroyView
 * destroys both ads, and onResume sends the back key to HomeFragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import in.financial.calc.copi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LumpsumCalculatorFragment extends Fragment {

    View rootView;
    EditText monthly_investment, interest, duration;
    TextView investment_amount,total_interest_value,
            maturity_value;
    Button calculateBtn, reset;
    LinearLayout result_lay;
    /**
     * Duration unit shared by the toggle, reset and calculate handlers: 0 means years and 1 means
     * months. It starts at years, which matches the highlight onCreateView sets first.
     */
    int selectFlag = 0;
    public String TAG = LumpsumCalculatorFragment.class.getSimpleName();
    /**
     * Banner created in loadBannerAd and destroyed in onDestroyView.
     */
    AdView adView;

    /**
     * Holds the current native banner request. onAdLoaded compares the loaded ad against this
     * field before drawing it.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private RelativeLayout nativeBannerAdContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lumpsum_calculator, container, false);


        // Title and ad setup have their own try, so a failure here is only printed and the input
        // views below are still looked up and wired.
        try {
            getActivity().setTitle(getResources().getString(R.string.lumpsum_calculator));

            // Add the device ID to the list of devices which will receive test ads
            AdSettings.addTestDevice("984870e5-e95b-4acb-8fe4-de430a15388d");

            loadBannerAd();
            nativebanner();
        } catch (Exception e) {
            e.printStackTrace();
        }

        monthly_investment = rootView.findViewById(R.id.monthly_investment);
        interest = rootView.findViewById(R.id.interest);
        duration = rootView.findViewById(R.id.duration);

        // The year and month labels form a two-way toggle. The selected one is drawn in the
        // primary color and the other in gray.
        final TextView yr = rootView.findViewById(R.id.sel_yr);
        final TextView mnth = rootView.findViewById(R.id.sel_mnth);

        yr.setTextColor(getResources().getColor(R.color.colorPrimary));
        mnth.setTextColor(getResources().getColor(R.color.gray));

        investment_amount = rootView.findViewById(R.id.investment_amount);
        total_interest_value = rootView.findViewById(R.id.total_interest_value);
        maturity_value = rootView.findViewById(R.id.maturity_value);

        calculateBtn = rootView.findViewById(R.id.btn_calculate2);
        result_lay = rootView.findViewById(R.id.result_lay);
        // Results stay hidden until a calculation reaches its last step.
        result_lay.setVisibility(View.GONE);


        reset = rootView.findViewById(R.id.btn_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Restores the starting state: results hidden, unit back to years, highlight
                    // on years, and all three fields emptied.
                    result_lay.setVisibility(View.GONE);
                    selectFlag = 0;
                    yr.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mnth.setTextColor(getResources().getColor(R.color.gray));
                    monthly_investment.setText(null);
                    interest.setText(null);
                    duration.setText(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        yr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag = 0;
                yr.setTextColor(getResources().getColor(R.color.colorPrimary));
                mnth.setTextColor(getResources().getColor(R.color.gray));
            }
        });

        mnth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag = 1;
                yr.setTextColor(getResources().getColor(R.color.gray));
                mnth.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Old results are hidden first, so an incomplete entry never leaves earlier
                    // figures on screen.
                    result_lay.setVisibility(View.GONE);
                    String investment_Amount = monthly_investment.getText().toString();
                    String rate_of_interest = interest.getText().toString();
                    String durationText = duration.getText().toString();
                    // The fields are checked in order and stop at the first empty one. Every case
                    // shows the same toast, so the user is not told which field is missing.
                    if (TextUtils.isEmpty(investment_Amount)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(rate_of_interest)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(durationText)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                    } else {
                        result_lay.setVisibility(View.VISIBLE);
                        // Input like "." or "1e" throws NumberFormatException here. The catch
                        // below hides the result layout again and shows a toast.
                        float p = Float.parseFloat(investment_Amount);
                        float i = Float.parseFloat(rate_of_interest);
                        float tenure = Float.parseFloat(durationText);

                        // The amount is echoed exactly as typed, not reformatted, so "5000.5"
                        // shows as "5000.5 ₹" and not "5000.50 ₹".
                        investment_amount.setText(investment_Amount + " " + "\u20B9");
                        // Interest compounds on the whole entered amount, paise included.
                        float P = p;

                        // N is the number of monthly compounding steps the loop below runs.
                        int N = 0;
                        if (selectFlag == 0) {
                            // A fraction of a year counts in whole months: 2.5 years gives 30.
                            N = (int) (tenure * 12);
                        } else {
                            // In month mode the cast drops any fraction toward zero, so 7.9 gives
                            // 7 steps. A negative duration gives a negative N, the loop runs no
                            // steps, and the interest shown is 0.00.
                            N = (int) tenure;
                        }


                        float total_interest_earned = 0;
                        // Compound the interest monthly
                        for (int n = 0; n < N; n++) {
                            // Each step adds a twelfth of the annual rate on the running balance.
                            // For example, 10000 at 12% adds 100 in month one and 101 on 10100 in
                            // month two, so twelve steps total about 1268.25 of interest.
                            float int_inst = ((P * i) / 100) / 12;
                            P = P + int_inst;
                            total_interest_earned = total_interest_earned + int_inst;
                        }

                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale is. The value is rounded to two places only for display, while
                        // the float sum keeps its full precision.
                        final String total_interest = String.format(Locale.US, "%.2f", total_interest_earned) + " " + "\u20B9";
                        total_interest_value.setText(total_interest);

                        // Maturity adds the interest to the amount as typed.
                        float maturity_amount = total_interest_earned + p;
                        final String maturity_amt = String.format(Locale.US, "%.2f", maturity_amount) + " " + "\u20B9";
                        maturity_value.setText(maturity_amt);

                    }
                } catch (Exception e) {
                    // Parsing failures end here as well. The user sees the same toast as for an
                    // empty field, so a blank entry and an unparsable one look alike.
                    e.printStackTrace();
                    result_lay.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rootView;
    }

    public void loadBannerAd() {

        // The placement id comes from a string resource. The container is hidden until onAdLoaded,
        // so no empty strip shows when nothing loads.
        adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);

        final LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
        adContainer.setVisibility(View.GONE);
        adContainer.addView(adView);
        adView.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged, so the banner container stays gone for the life of
                // this view.
                Log.e(TAG, "banner ad error." + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "banner ad loaded.");
                // The only place the banner container becomes visible.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "banner ad clicked.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "banner ad onLoggingImpression.");
            }
        });
    }


    private void nativebanner() {

        // Each call replaces the field with a new request. The listener's onAdLoaded checks the
        // field as it is when the callback fires, not as it was when the request started.
        nativeBannerAd = new NativeBannerAd(getActivity(), getString(R.string.natban));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Passes the field, which the check above has just shown to be the same object as
                // the loaded ad.
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Detaches any views registered earlier for this ad before registerViewForInteraction
        // attaches the new ones at the end.
        nativeBannerAd.unregisterView();

        nativeBannerAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with attachToRoot false and then added by hand. Each call appends one more ad
        // view to the container and does not replace an earlier one.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(nativeAdView);


        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeBannerAd, true);
        // Index 0 puts the AdChoices view first among the container's children.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the row when the ad has no call to action, so the
        // title and icon do not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // to registerViewForInteraction as its own argument.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);

    }

    @Override
    public void onDestroyView() {
        // Both ads belong to this view, and onCreateView makes new ones, so they go with it.
        if (adView != null) {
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
        // The root view is made focusable in touch mode and given focus, so the key listener set
        // on it receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acts only on key release, so one back press opens the home screen once. It
                // returns true to consume the back key and false so every other key passes
                // through.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        // Back does not pop this fragment. It replaces the frame container with a
                        // new HomeFragment and adds that transaction to the back stack, tagged
                        // with the class's simple name.
                        HomeFragment fragment = new HomeFragment();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName())
                                .addToBackStack(null).commit();
                    } catch (Exception e) {
                        // A failed transaction is only printed, and the back key still counts as
                        // handled because true is returned below.
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
