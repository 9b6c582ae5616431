/*
 * Compares two loans side by side and shows a Facebook banner ad and a native banner ad.
 * onCreateView inflates the layout, starts both ad loads and binds the views. The Calculate
 * handler validates and parses the amount, annual rate and tenure in years of loan 2, runs them
 * through the cal* helpers (months, monthly rate, compound factor, EMI, total amount, interest,
 * total payment) and shows the results. It then does the same for loan 1 and fills in the three
 * difference rows. Reset clears the six inputs, onDestroyView destroys both ads, and onResume
 * makes Back open HomeFragment.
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

public class CompareLoanFragment extends Fragment {
    View rootView;

    /**
     * Log tag used by every ad callback in this class.
     */
    public String TAG = CompareLoanFragment.class.getSimpleName();
    EditText loanAmt1;
    EditText loanAmt2;
    EditText interest1;
    EditText interest2;
    EditText tenure1;
    EditText tenure2;
    TextView emi1text;
    TextView emi2text;
    TextView emi_difftext;
    TextView ti1text;
    TextView ti2text;
    TextView ti_difftext;
    TextView tp1text;
    TextView tp2text;
    TextView tp_difftext;
    Button calculate;
    Button reset;
    /**
     * Container for all result rows. It stays GONE until both loans have been computed, and it is
     * hidden again on reset or when the Calculate handler throws.
     */
    LinearLayout result;

    /**
     * Kept in a field so the load listener can check that a callback belongs to the current ad,
     * and so onDestroyView can destroy it.
     */
    private NativeBannerAd nativeBannerAd;

    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView2;
    /**
     * Banner created in loadBannerAd and destroyed in onDestroyView.
     */
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to container itself.
        rootView = inflater.inflate(R.layout.fragment_compare_loan, container, false);

        try {
            // Set the title
            getActivity().setTitle(getResources().getString(R.string.compare_loan));
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH"); //test mode
            // Both ad helpers look up their containers through rootView, so they must run after
            // the inflate above. The test-device call comes first so it is already set when either
            // ad is requested.
            loadBannerAd();
            nativebanner();
            result = rootView.findViewById(R.id.result);
            // Results start hidden until a calculation succeeds.
            result.setVisibility(View.GONE);

            loanAmt1 = rootView.findViewById(R.id.loanAmt1);
            loanAmt2 = rootView.findViewById(R.id.loanAmt2);
            interest1 = rootView.findViewById(R.id.interest1);
            interest2 = rootView.findViewById(R.id.interest2);
            tenure1 = rootView.findViewById(R.id.tenure1);
            tenure2 = rootView.findViewById(R.id.tenure2);

            calculate = rootView.findViewById(R.id.btn_calculate);

            emi1text = rootView.findViewById(R.id.emi1);
            emi2text = rootView.findViewById(R.id.emi2);
            emi_difftext = rootView.findViewById(R.id.emi_diff);
            ti1text = rootView.findViewById(R.id.ti1);
            ti2text = rootView.findViewById(R.id.ti2);
            ti_difftext = rootView.findViewById(R.id.ti_diff);
            tp1text = rootView.findViewById(R.id.tp1);
            tp2text = rootView.findViewById(R.id.tp2);
            tp_difftext = rootView.findViewById(R.id.tp_diff);

            reset = rootView.findViewById(R.id.btn_reset);

        } catch (Exception e) {
            e.printStackTrace();
        }

        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Hides the results first so old figures are never left showing beside the
                    // emptied fields.
                    result.setVisibility(View.GONE);

                    // clear the old value
                    loanAmt1.setText(null);
                    loanAmt2.setText(null);
                    interest1.setText(null);
                    interest2.setText(null);
                    tenure1.setText(null);
                    tenure2.setText(null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Get the data from the UI

                    String loanAmnt2 = loanAmt2.getText().toString();
                    String interest_rate2 = interest2.getText().toString();
                    String year2 = tenure2.getText().toString();

                    // Check if any textfield is empty

                    if (TextUtils.isEmpty(loanAmnt2)) {
                        Toast.makeText(getActivity(),
                                "Please fill all the information.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(interest_rate2)) {
                        Toast.makeText(getActivity(),
                                "Please fill all the information.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(year2)) {
                        Toast.makeText(getActivity(),
                                "Please fill all the information.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Input that isn't a number, such as ".", throws NumberFormatException.
                        // The outer catch logs it, hides the results and shows a toast.
                        float loan_amount2 = Float.parseFloat(loanAmnt2);
                        float annual_rate2 = Float.parseFloat(interest_rate2);
                        float duration2 = Float.parseFloat(year2);

                        float pric2 = calPric(loan_amount2);
                        float irt2 = calInt(annual_rate2);
                        float m2 = calMonth(duration2);
                        float f2 = calCompoundFactor(irt2, m2);
                        float upper_val2 = calFinalDividend(pric2, irt2, f2);
                        float lower_val2 = calDivider(f2);
                        // Example: 100000 at 12% for 1 year gives irt 0.01, m 12, f about
                        // 1.126825, a numerator of about 1126.825, a divider of about 0.126825,
                        // and an EMI of about 8884.88. With a zero rate, 120000 over 2 years gives
                        // 120000 / 24 = 5000.
                        float emi2 = irt2 == 0 ? pric2 / m2 : calEmi(upper_val2, lower_val2);
                        String strEMI2 = String.format(Locale.US, "%.2f", emi2);
                        // The EMI is cut to two decimals and parsed back, so the total amount
                        // equals the shown EMI times the months. For example, 8884.88 × 12 =
                        // 106618.56, which gives a total interest of 6618.56.
                        float floatEmi2 = Float.parseFloat(strEMI2);
                        float Ta2 = calTa(floatEmi2, m2);
                        float ti2 = calTotalInt(Ta2, pric2);
                        float tp2 = calTotalPay(ti2, pric2);

                        // Rounds total interest to at most two decimals, with a dot whatever the
                        // device locale, before it is shown.
                        DecimalFormat df1 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String strTI2 = df1.format(ti2);
                        // DecimalFormat rounds half-even to at most two places and drops trailing
                        // zeros. Formatting the parsed value with %.2f adds them back, so 6618.5
                        // is shown as 6618.50.
                        float floatTI2 = Float.parseFloat(strTI2);
                        emi2text.setText(String.format(Locale.US, "%.2f", emi2));
                        ti2text.setText(String.format(Locale.US, "%.2f", floatTI2));
                        // tp2 is total interest plus principal, so it equals the total amount Ta2,
                        // which is EMI × months.
                        tp2text.setText(String.format(Locale.US, "%.2f", tp2));

                        String loanAmnt1 = loanAmt1.getText().toString();
                        String interest_rate1 = interest1.getText().toString();
                        String year1 = tenure1.getText().toString();

                        // Check if any textfield is empty

                        if (TextUtils.isEmpty(loanAmnt1)) {
                            Toast.makeText(getActivity(),
                                    "Please fill all the information.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else if (TextUtils.isEmpty(interest_rate1)) {
                            Toast.makeText(getActivity(),
                                    "Please fill all the information.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else if (TextUtils.isEmpty(year1)) {
                            Toast.makeText(getActivity(),
                                    "Please fill all the information.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Loan 1 uses the same steps as loan 2 above, and the same rounding of
                            // EMI and interest.
                            float loan_amount1 = Float.parseFloat(loanAmnt1);
                            float annual_rate1 = Float.parseFloat(interest_rate1);
                            float duration1 = Float.parseFloat(year1);

                            float pric1 = calPric(loan_amount1);
                            float irt1 = calInt(annual_rate1);
                            float m1 = calMonth(duration1);
                            float f1 = calCompoundFactor(irt1, m1);
                            float upper_val1 = calFinalDividend(pric1, irt1, f1);
                            float lower_val1 = calDivider(f1);
                            float emi1 = irt1 == 0 ? pric1 / m1 : calEmi(upper_val1, lower_val1);
                            String strEMI1= String.format(Locale.US, "%.2f", emi1);
                            float floatEmi1 = Float.parseFloat(strEMI1);
                            float Ta1 = calTa(floatEmi1,m1);
                            float ti1 = calTotalInt(Ta1,pric1);
                            float tp1 = calTotalPay(ti1,pric1);

                            DecimalFormat df2 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                            String strTI1 = df2.format(ti1);
                            float floatTI1 = Float.parseFloat(strTI1);
                            emi1text.setText(String.format(Locale.US, "%.2f", emi1));
                            ti1text.setText(String.format(Locale.US, "%.2f", floatTI1));
                            tp1text.setText(String.format(Locale.US, "%.2f", tp1));
                            // The differences are worked out from the displayed strings, so they
                            // use the same two-decimal values the user sees. The parse works
                            // because every number above is formatted with Locale.US and so uses a
                            // dot.
                            float totalpay1 = Float.parseFloat(tp1text.getText().toString());
                            float totalpay2 = Float.parseFloat(tp2text.getText().toString());
                            float totalpay_Diff = totalpay2-totalpay1;
                            // Math.abs drops the sign, so the row shows only how far apart the
                            // loans are, not which one costs more. For example, totals of
                            // 106618.56 and 100000.00 give 6618.56.
                            String newtotalpay = String.format(Locale.US, "%.2f", Math.abs(totalpay_Diff));
                            tp_difftext.setText("Difference : "+newtotalpay + " ₹");

                            float totalint1 = Float.parseFloat(ti1text.getText().toString());
                            float totalint2 = Float.parseFloat(ti2text.getText().toString());
                            float totalInt_Diff = totalint2-totalint1;
                            String newtotalint = String.format(Locale.US, "%.2f", Math.abs(totalInt_Diff));
                            ti_difftext.setText("Difference : "+newtotalint + " ₹");

                            float emiamt1 = Float.parseFloat(emi1text.getText().toString());
                            float emiamt2 = Float.parseFloat(emi2text.getText().toString());
                            float emi_Diff = emiamt2-emiamt1;
                            String newemi_diff = String.format(Locale.US, "%.2f", Math.abs(emi_Diff));
                            emi_difftext.setText("Difference : "+newemi_diff + " ₹");

                            // This is the only place the results become visible, after both loans
                            // have been computed.
                            result.setVisibility(View.VISIBLE);


        } } }catch (Exception e) {
                    // Any exception in the handler ends here, including a parse failure in either
                    // loan. The handler then hides the results and shows the same fill-in toast as
                    // the empty checks.
                    e.printStackTrace();
                    result.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                } }
        });

        return (rootView);
    }

    /**
     * Interest is the total amount repaid minus the principal.
     */
    public float calTotalInt(float Ta,float pric){
        return (Ta - pric);
    }

    /**
     * Adds the principal back to the interest, so the result equals the total amount repaid.
     */
    public float calTotalPay(float ti,float pric){
        return (ti + pric);
    }

    /**
     * The principal is used exactly as entered, with no fees or adjustments.
     */
    public float calPric(float loan_amount) {
        return (loan_amount);
    }

    /**
     * Annual percent to monthly fraction, e.g. 12 → 0.01. A rate of 0 makes both the numerator and
     * the divider 0, so the caller then spreads the principal evenly over the months instead.
     */
    public float calInt(float annual_rate) {
        return (annual_rate / 12 / 100);
    }

    /**
     * Tenure is in years and may be fractional: 2.5 gives 30 months. The result is not rounded, so
     * 1.1 years becomes 13.2, which is used both as the exponent and as the multiplier.
     */
    public float calMonth(float duration) {
        return (duration * 12);
    }

    /**
     * Computes (1 + r)^n in double and narrows it to float. For example, r = 0.01 over 12 months
     * gives about 1.126825. It is exactly 1 when the rate or the month count is 0.
     */
    public float calCompoundFactor(float irt, float m1) {
        return ((float) Math.pow(irt + 1,m1));
    }
    public float calFinalDividend(float pric, float irt, float f) {
        // P·r·(1+r)^n, the numerator of the EMI formula. For example, 100000 × 0.01 × 1.126825 ≈
        // 1126.825.
        return (pric* irt * f);
    }
    public float calDivider(float f2) {
        // (1+r)^n − 1, the denominator of the EMI formula: 1.126825 becomes 0.126825. It is 0
        // whenever the factor is exactly 1.
        return (f2 - 1);
    }
    /**
     * EMI: numerator over denominator.
     */
    public float calEmi(float upper_val, float lower_val) {
        // Float division by zero does not throw: 0/0 gives NaN and a nonzero value over 0 gives
        // Infinity. This happens with a nonzero rate and a tenure of 0, and those values then flow
        // into the formatted output.
        return (upper_val/lower_val);
    }
    public float calTa(float floatEmi2, float m2) {
        // Total amount repaid is the rounded EMI times the number of months, which may be
        // fractional.
        return (floatEmi2 * m2);
    }


    public void loadBannerAd() {

        // Any failure while setting up the banner is only logged, and the calculator keeps working
        // without it.
        try {
            // Uses the placement id in the string resource ban and the 50dp-high banner size.
            adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            final LinearLayout adContainer = rootView.findViewById(R.id.banner_container);

            // Hide the ads at initial
            adContainer.setVisibility(View.GONE);

            // Add the ad view to the container
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();

            // Set an AdListener on the AdView
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error the container stays GONE, so no empty space is reserved for the ad.
                    Log.e(TAG,"banner ad error." + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible only once an ad has actually loaded.
                    Log.e(TAG,"banner ad loaded.");

                    // Show the ads
                    adContainer.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdClicked(Ad ad) {

                    Log.e(TAG,"banner ad clicked.");

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    Log.e(TAG,"banner ad onLoggingImpression.");
                }


            });


        }catch(Exception e){

            e.printStackTrace();
        }
    }

    private  void nativebanner(){

        // Uses the placement id in the string resource natban. The listener below inflates the ad
        // once it loads.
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
                // Only the ad this fragment currently holds is inflated. A callback for any other
                // ad object is ignored.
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

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
        // Inside inflateAd the parameter hides the field of the same name, so every call in this
        // method uses the ad passed in.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        adView2 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        // The view is inflated with attachToRoot false and added explicitly. Each call adds
        // another child to the container.
        nativeBannerAdContainer.addView(adView2);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView2.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeBannerAd, true);
        // Inserted at index 0 so the AdChoices icon comes before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView2.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView2.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView2.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView2.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView2.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout, whereas GONE would let the other views
        // shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // so the SDK can draw the ad icon into it.
        nativeBannerAd.registerViewForInteraction(adView2, nativeAdIconView, clickableViews);

    }

    /**
     * Both ads belong to this view, and onCreateView makes new ones, so they go with it.
     */
    @Override
    public void onDestroyView() {
        // Destroy the AdView.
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

        // Handle the back button by returning to the home screen
        getView().setFocusableInTouchMode(true);
        // A view only receives key events while it has focus, so on every resume it is made
        // focusable in touch mode and then focused.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of Back. Key-down and all other keys return false, so
                // they are passed on to other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    try {
                        // Go Back
                        Fragment fragment = new HomeFragment();
                        // Replaces whatever is in frameContainer with a new HomeFragment and adds
                        // the transaction to the back stack, so popping the stack brings this
                        // fragment back.
                        getFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Returning true consumes the Back event, so the activity does not handle it
                    // as well.
                    return true;
                }
                return false;
            }
        });
    }

}
