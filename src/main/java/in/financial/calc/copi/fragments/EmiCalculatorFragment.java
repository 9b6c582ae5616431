/*
 * Lets the user compute a loan's monthly instalment, total interest and total payment, and shows
 * two ad units beside the form. onCreateView inflates the layout, starts both ad loads, looks up
 * the input and result views and wires four click listeners. The calculate listener reads the
 * three inputs, passes them through the small cal* helpers in a fixed chain and writes three
 * formatted amounts into the result panel. The selectFlag field, set by the year and month labels
 * and by reset, decides whether the term counts years or months. onResume sends the back key to a
 * new HomeFragment, and onDestroyView releases both ads.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The view fields are filled in onCreateView, and the listeners and helpers read them directly, so
 * they hold views only after that method has run.
 */
public class EmiCalculatorFragment extends Fragment {

    EditText P, I, Y;
    TextView TI, TP, result,yr,mnth;
    Button emiCalcBtn, reset;
    View rootView;
    LinearLayout result_lay;
    AdView adView;
    private final String TAG = EmiCalculatorFragment.class.getSimpleName();
    /**
     * 0 means the term input is in years and is multiplied by 12 before use; 1 means it is already
     * a count of months. Only the reset, yr and mnth listeners change it, and it starts at 0 to
     * match the year label being highlighted when the view is created.
     */
    int selectFlag = 0;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    /**
     * adView2 holds the layout inflated for the native ad in inflateAd.
     */
    private LinearLayout native_banner, adView2;


    /**
     * Fragments need a public no-argument constructor so the framework can create them again when
     * it restores state.
     */
    public EmiCalculatorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a field before anything else, because loadBannerAd, nativebanner and inflateAd
        // all look up their containers through rootView.
        rootView = inflater.inflate(R.layout.fragment_emi_calculator, container, false);
        try {
            getActivity().setTitle(getResources().getString(R.string.emi_calculator));
            AdSettings.addTestDevice("TEST_DEVICE_HASH");
            // Both ad loads start here, after rootView is set, because each one finds its
            // container in rootView.
            loadBannerAd();
            nativebanner();
            P = rootView.findViewById(R.id.principal);
            I = rootView.findViewById(R.id.interest);
            Y = rootView.findViewById(R.id.years);
            yr = rootView.findViewById(R.id.sel_yr);
            mnth = rootView.findViewById(R.id.sel_mnth);
            // The active unit label is drawn in colorPrimary and the other in gray; year starts
            // active, matching selectFlag 0.
            yr.setTextColor(getResources().getColor(R.color.colorPrimary));
            mnth.setTextColor(getResources().getColor(R.color.gray));
            TI = rootView.findViewById(R.id.interest_total);
            TP = rootView.findViewById(R.id.payment_total);
            result = rootView.findViewById(R.id.emi);
            emiCalcBtn = rootView.findViewById(R.id.btn_calculate2);
            reset = rootView.findViewById(R.id.btn_reset);
            result_lay = rootView.findViewById(R.id.result_lay);
            // The panel stays hidden until a calculation gets far enough to show it.
            result_lay.setVisibility(View.GONE);
        } catch (Exception e) {
e.printStackTrace();
        }

        // Puts the form back in its starting state: hidden results, the year unit, and three empty
        // inputs, since setText(null) leaves each field empty.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectFlag = 0;
                    result_lay.setVisibility(View.GONE);
                    yr.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mnth.setTextColor(getResources().getColor(R.color.gray));
                    P.setText(null);
                    I.setText(null);
                    Y.setText(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Switching the unit only changes selectFlag and the label colours; a result already shown
        // is not recomputed until the button is pressed again.
        yr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFlag = 0;
                yr.setTextColor(getResources().getColor(R.color.colorPrimary));
                mnth.setTextColor(getResources().getColor(R.color.gray));
            }
        });
        mnth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFlag = 1;
                yr.setTextColor(getResources().getColor(R.color.gray));
                mnth.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        emiCalcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String SP = P.getText().toString(), SI = I.getText().toString(), SY = Y.getText().toString();
                    // Each field is checked on its own, but all three give the same message, and
                    // the first empty one stops the calculation.
                    if (TextUtils.isEmpty(SP)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(SI)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(SY)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The result panel is shown before parsing. Input that is non-empty but not a
                    // number, such as ".", throws here; the catch below hides the panel again.
                    result_lay.setVisibility(View.VISIBLE);

                    // A value Float.parseFloat cannot read throws NumberFormatException, which the
                    // catch below handles.
                    float principal = Float.parseFloat(SP);
                    float interest = Float.parseFloat(SI);
                    float year = Float.parseFloat(SY);
                    float pric = calPric(principal);
                    float monthlyRate = calInt(interest);
                    float month;
                    // With selectFlag 0 a term of 2 becomes 24 months; with 1 the same 2 means two
                    // months. A fractional term is not rounded and goes into Math.pow as it is.
                    if (selectFlag == 0) {
                        month = calMonth(year);
                    } else {
                        month = year;
                    }
                    float compoundFactor = calCompoundFactor(monthlyRate, month);
                    float finalDividend = calFinalDividend(pric, monthlyRate, compoundFactor);
                    float divider = calDivider(compoundFactor);
                    // This is the standard EMI formula P·r·(1+r)^n / ((1+r)^n − 1). For example,
                    // 100000 at 12% for 1 year gives 100000·0.01·1.126825 / 0.126825 ≈ 8884.88.
                    // With a rate of 0 both parts are 0, so the instalment is then the principal
                    // spread evenly over the months.
                    float perInstallment = monthlyRate == 0 ? pric / month : calEmi(finalDividend, divider); // PER INSTALMENT, MONTH
                    // Rounded to two decimals with a dot as separator, so Float.parseFloat can
                    // read it back whatever the device locale.
                    String EMI = String.format(Locale.US, "%.2f", perInstallment);

                    // The total is built from the rounded instalment, so it matches the amount the
                    // user sees per month: 8884.88 × 12 = 106618.56.
                    float totalA = calTa(Float.parseFloat(EMI), month);
                    // Continuing the example, 106618.56 − 100000 gives total interest 6618.56.
                    float totalI = calTotalInt(totalA, pric);
                    // Adding the principal back gives totalA again, up to float rounding, so the
                    // total payment equals instalment times months.
                    float totalPay = calTotalPay(totalI, pric);

                    // The ##.## pattern keeps at most two fractional digits and drops trailing
                    // zeros; its integer part sets no upper limit, so 6618.5601 formats as
                    // 6618.56.
                    DecimalFormat d = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                    // Interest is rounded to at most two decimals here, with a dot whatever the
                    // device locale, then parsed and printed again with exactly two.
                    String roundedInterest = d.format(totalI);

                    // Formatted from the unrounded float, so a rounding tie may end in a different
                    // last digit than the rounded EMI string used for the totals.
                    String emiText = String.format(Locale.US, "%.2f", perInstallment) + " ₹";
                    result.setText(emiText);
                    String totalInterest = String.format(Locale.US, "%.2f", (Float.parseFloat(roundedInterest))) + " ₹";
                    TI.setText(totalInterest);
                    String totalPayment = String.format(Locale.US, "%.2f", totalPay) + " ₹";
                    TP.setText(totalPayment);
                } catch (Exception e) {
                    e.printStackTrace();
                    result_lay.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * 1.5 years gives 18 months.
     */
    public float calMonth(float year) {
        return year * 12;
    }

    /**
     * Returns its argument as it is; the principal enters the chain through this method.
     */
    public float calPric(float principal) {
        return principal;
    }

    // Divide the yearly interest rate by 12 and then by 100 to get the monthly rate as a decimal.
    public float calInt(float interest) {
        // A yearly rate of 12 gives 12 / 12 / 100 = 0.01.
        return interest / 12 / 100;
    }

    // calculate the compound factor, which is used to calculate the final EMI (equated monthly instalment).
    public float calCompoundFactor(float monthlyRate, float month) {
        // The double from Math.pow is narrowed to float, which keeps about seven significant
        // digits for the rest of the chain.
        return (float) Math.pow(monthlyRate + 1, month);
    }

    // compoundFactor - 1
    public float calDivider(float compoundFactor) {
        return compoundFactor - 1;
    }

    // calculate the final dividend
    public float calFinalDividend(float pric, float monthlyRate, float compoundFactor) {
        // Example: 100000 × 0.01 × 1.126825 = 1126.825.
        return pric * monthlyRate * compoundFactor;
    }

    // divide this dividend with divider value
    public float calEmi(float finalDividend, float divider) {
        return finalDividend / divider;
    }

    // calculate the total amount paid over all installments.
    public float calTa(float installment, float month) {
        return installment * month;
    }

    /**
     * With a zero rate this is about 0, apart from any small remainder left by rounding.
     */
    public float calTotalInt(float totalA, float pric) {
        return totalA - pric;
    }

    public float calTotalPay(float totalI, float pric) {
        return totalI + pric;
    }

    public void loadBannerAd() {
        try {
            // The placement id comes from the string resource ban. The container starts hidden so
            // no empty strip shows; only onAdLoaded makes it visible, and it stays hidden on
            // error.
            adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
            adContainer.setVisibility(View.GONE);
            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "banner ad error." + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "banner ad loaded.");
                    // adContainer is effectively final, which is what lets the anonymous listener
                    // capture it.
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
        // A new ad is made on each onCreateView and kept in the field, so onAdLoaded can compare
        // against it and onDestroyView can destroy it.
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
                // Only the current ad is inflated; a callback for any other ad object returns
                // early.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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
        // Clears any earlier view registration before the ad is bound to newly inflated views.
        nativeBannerAd.unregisterView();
        nativeBannerAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
        // Inflated with attachToRoot false so the container's layout parameters are applied, then
        // added to the container on the next line.
        adView2 = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView2);
        RelativeLayout adChoicesContainer = adView2.findViewById(R.id.ad_choices_container);

        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeBannerAd, true);
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView2.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView2.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView2.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView2.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView2.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView2, nativeAdIconView, clickableViews);
    }




    @Override
    public void onDestroyView() {
        // Both ads belong to this view, and onCreateView makes new ones, so they go with it.
        // adView is null if creating it threw.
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
        try {
            // The root view must be focusable and focused for its key listener to receive key
            // events. Doing this in onResume takes focus again each time the fragment comes back.
            this.getView().setFocusableInTouchMode(true);
            this.getView().requestFocus();
            this.getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the release of the back key is acted on and consumed. Every other
                    // event, including the back key being pressed down, returns false.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            Fragment fragment = new HomeFragment();
                            // Replaces the contents of frameContainer with a new HomeFragment
                            // tagged by its simple class name, and adds the transaction to the
                            // back stack.
                            getFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;

                    } else {
                        return false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
