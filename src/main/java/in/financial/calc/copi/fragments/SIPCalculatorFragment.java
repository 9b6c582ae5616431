/*
 * Runs a SIP calculator screen: the user enters a monthly instalment, an annual rate and a
 * duration in years or months, and the calculate button shows the total invested, the interest
 * earned and the maturity value in rupees. onCreateView inflates the layout, starts both ads,
 * finds the views and wires the year/month toggle and the reset and calculate listeners, which
 * share the selectFlag field for the duration unit. A banner ad and a native banner ad load
 * asynchronously; the native ad's layout is built in inflateAd once its load callback fires, and
 * onDestroyView destroys both. onResume makes the root view catch the back key and replace the
 * screen with HomeFragment.
 */
package in.financial.calc.copi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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

public class SIPCalculatorFragment extends Fragment {
    public String TAG = SIPCalculatorFragment.class.getSimpleName();
    Toolbar toolbar;
    Button calculateBtn;
    EditText monthly_investment;
    EditText interest;
    EditText duration;
    TextView investment_amount;
    TextView total_interest_value;
    TextView maturity_value;
    /**
     * Duration unit shared by the toggle, reset and calculate listeners: 0 means years and 1 means
     * months. It starts at 0 to match the year label, which onCreateView highlights.
     */
    int selectFlag = 0;
    LinearLayout result_lay;
    Button reset;
    AdView adView;
    View rootView;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeBannerAdView;
    private RelativeLayout nativeBannerAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_sipcalculator, container, false);
        // Title and ad setup sit in their own try, so an exception there is only printed and the
        // calculator views below are still wired.
        try {
            getActivity().setTitle(getResources().getString(R.string.sip_calculator));
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            loadBannerAd();
            nativebanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        monthly_investment = rootView.findViewById(R.id.monthly_investment);
        interest = rootView.findViewById(R.id.interest);
        duration = rootView.findViewById(R.id.duration);
        investment_amount = rootView.findViewById(R.id.investment_amount);
        total_interest_value = rootView.findViewById(R.id.total_interest_value);
        maturity_value = rootView.findViewById(R.id.maturity_value);
        calculateBtn = rootView.findViewById(R.id.btn_calculate2);
        result_lay = rootView.findViewById(R.id.result_lay);
        result_lay.setVisibility(View.GONE);
        final TextView yr = rootView.findViewById(R.id.sel_yr);
        final TextView mnth = rootView.findViewById(R.id.sel_mnth);
        // The highlighted label shows the unit held in selectFlag; each listener below recolours
        // both labels together, so exactly one of them is primary.
        yr.setTextColor(getResources().getColor(R.color.colorPrimary));
        mnth.setTextColor(getResources().getColor(R.color.gray));
        reset = rootView.findViewById(R.id.btn_reset);
        // Reset hides the results, returns the unit to years and clears all three inputs.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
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
                    // Old results are hidden first, so a failed check or parse leaves nothing
                    // stale on screen.
                    result_lay.setVisibility(View.GONE);
                    String principal = monthly_investment.getText().toString();
                    String roi = interest.getText().toString();
                    String durationText = duration.getText().toString();

                    if (TextUtils.isEmpty(principal)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(roi)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(durationText)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (durationText.equals("0")) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        result_lay.setVisibility(View.VISIBLE);
                        float p = Float.parseFloat(principal);
                        float r = Float.parseFloat(roi);
                        float n = Float.parseFloat(durationText);
                        int invAmt = 0;
                        // A selectFlag of 0 means the duration is in years, so it covers 12
                        // instalments per year. Any other value means the duration is a count of
                        // months. Only whole months are paid, as in the cycles below.
                        if (selectFlag == 0) {
                            // The cycle count is truncated before the multiply, and the product is
                            // truncated too: p=1000.5 over 2 months gives (int) 2001.0 = 2001.
                            invAmt = (int) (p * (int) (n * 12));
                        } else {
                            invAmt = (int) (p * (int) n);
                        }
                        investment_amount.setText(String.valueOf(invAmt) + " ₹");
                        // sum is the running balance and prevSum holds only the interest, rounded
                        // to whole rupees each month.
                        double sum = 0;
                        int prevSum = 0;
                        // inv holds p, paise included; the loop adds it each cycle.
                        int i = 0;
                        float inv = p;
                        int cyc = 0;
                        if (selectFlag == 0) {
                            // A fraction of a year counts in whole months: n=2.5 years gives 30
                            // cycles.
                            cyc = (int) (n * 12);
                        } else {
                            cyc = (int) n;
                        }
                        // Monthly compounding of the running balance plus each new instalment
                        while (i < cyc) {
                            // The new instalment joins the balance before the month's interest,
                            // one twelfth of the annual rate, is taken. With p=1000 and r=12:
                            // month 1 gives fva=10 and sum=1010; month 2 gives
                            // (1010+1000)*0.01=20.1, rounded to 20, so sum=2030 and prevSum=30.
                            float fva = ((float) (sum + inv) * r) / 100 / 12;
                            sum = sum + inv + Math.round(fva);
                            prevSum = prevSum + Math.round(fva);
                            i++;
                        }
                        String toInt = String.valueOf(prevSum) + " ₹";
                        total_interest_value.setText(toInt);
                        // Maturity is rebuilt from prevSum plus invAmt rather than from the loop's
                        // sum, so it carries invAmt's truncation; in the example above it is
                        // 30+2000=2030.
                        sum = prevSum + invAmt;
                        String maturity = String.valueOf((long) sum) + " ₹";
                        maturity_value.setText(maturity);
                    }
                } catch (Exception e) {
                    // Any parse or view exception hides the results and shows the same prompt as
                    // the empty-field checks.
                    e.printStackTrace();
                    result_lay.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    public void loadBannerAd() {
        try {
            // Builds a 50-high banner from the string resource ban and places it in
            // banner_container.
            adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            final LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
            // The container stays hidden until onAdLoaded makes it visible, so a failed load
            // leaves no empty strip; onError only logs.
            adContainer.setVisibility(View.GONE);
            adContainer.addView(adView);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "banner ad error." + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "banner ad loaded.");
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nativebanner() {
        // Creates the native banner from the natban string resource; its view is built only in
        // onAdLoaded, through inflateAd.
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
                // Proceeds only when the ad that loaded is the one currently held in
                // nativeBannerAd.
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

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the new views are registered at the end of
        // this method.
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeBannerAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        // Each call adds a freshly inflated layout to the container.
        nativeBannerAdContainer.addView(nativeBannerAdView);
        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeBannerAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeBannerAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = nativeBannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeBannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerAdView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view shows the ad's icon, while the title and the call-to-action button are the
        // only views passed as clickable.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onDestroyView() {
        // Releases both ads with the view, since onCreateView makes new ones. adView is null if
        // loadBannerAd failed before creating it.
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
        // Focus in touch mode lets the root view receive key events, which the listener below
        // needs in order to see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                // Acts only when the back key is released, so one press triggers one replacement.
                // The event is consumed even if the transaction throws, and other keys return
                // false so they pass on.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keycode == KeyEvent.KEYCODE_BACK) {
                    try {
                        Fragment fragment = new HomeFragment();
                        // The replacement is added to the back stack, so popping it brings back
                        // this calculator.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName())
                                .addToBackStack(null).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
