/*
 * Works out a savings plan's invested amount, total interest and final balance from an amount, a
 * yearly rate and a number of years, inside a fragment that also hosts a banner ad and a native
 * banner ad. onCreateView inflates the layout, starts both ad loads, and wires a spinner, a reset
 * button and a calculate button. The spinner listener stores the chosen label in spin_item, which
 * the calculate handler later reads to pick a yearly-deposit or monthly-deposit simulation. The ad
 * code finds its containers through rootView, so rootView must be set before loadBannerAd runs.
 * onDestroyView destroys both ads, and onResume installs a back-key handler that opens
 * HomeFragment.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class PPFCalculatorFragment extends Fragment {

    AdView adView;
    /**
     * Log tag for every ad callback message below.
     */
    public String TAG = PPFCalculatorFragment.class.getSimpleName();
    /**
     * Set by nativebanner; inflateAd and onDestroyView use it after that.
     */
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    Toolbar toolbar;
    EditText monthly_investment;
    EditText interest;
    EditText years;
    TextView investment_amount;
    TextView total_interest_value;
    TextView maturity_value;
    Button calculateBtn;
    /**
     * Label of the selected spinner entry. It is null until the spinner's listener first fires,
     * and the calculate handler compares it with the two English labels.
     */
    String spin_item;
    Button reset;
    LinearLayout result_lay;
    /**
     * Kept so loadBannerAd and inflateAd can find their ad containers after onCreateView returns.
     */
    View rootView;

    public PPFCalculatorFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated before the try block, because loadBannerAd looks up banner_container through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_ppfcalculator, container, false);
        // Failures in setting the title or starting ads are only printed, so the calculator views
        // below are still wired up.
        try {
            getActivity().setTitle(getResources().getString(R.string.ppf_calculator));

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            //ads
            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        monthly_investment = rootView.findViewById(R.id.monthly_investment);
        interest = rootView.findViewById(R.id.interest);
        years = rootView.findViewById(R.id.years);
        investment_amount = rootView.findViewById(R.id.investment_amount);
        total_interest_value = rootView.findViewById(R.id.total_interest_value);
        maturity_value = rootView.findViewById(R.id.maturity_value);
        calculateBtn = rootView.findViewById(R.id.btn_calculate2);
        result_lay = rootView.findViewById(R.id.result_lay);
        // Results stay hidden until a calculation gets past validation.
        result_lay.setVisibility(View.GONE);

        final Spinner spinner = rootView.findViewById(R.id.spinner);

        List<String> list = new ArrayList<String>();

        list.add(getResources().getString(R.string.fixed_yearly_amount));
        list.add(getResources().getString(R.string.fixed_monthly_amount));


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // The yearly entry is the default, and the reset button returns to it.
        spinner.setSelection(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The entry's text is stored, not its position, so the calculate handler matches
                // on the displayed label.
                spin_item = adapterView.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        reset = rootView.findViewById(R.id.btn_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    result_lay.setVisibility(View.GONE);
                    spinner.setSelection(0);
                    // A null text clears each field, so the next calculate stops at the
                    // empty-field checks.
                    monthly_investment.setText(null);
                    interest.setText(null);
                    years.setText(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Earlier results are hidden first, so a failed validation leaves no old
                    // figures on screen.
                    result_lay.setVisibility(View.GONE);
                    String M_investment = monthly_investment.getText().toString();
                    String rate_of_interest = interest.getText().toString();
                    String year = years.getText().toString();
                    // Each empty field, and a year text of exactly "0", gets the same toast, and
                    // the handler returns before any parsing.
                    if (TextUtils.isEmpty(M_investment)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(rate_of_interest)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;

                    } if (TextUtils.isEmpty(year)) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }if (year.equals("0")) {
                        Toast.makeText(getActivity(), "Please fill all the information.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else {
                        // The results are shown before parsing. If a parse throws, the catch below
                        // hides them again.
                        result_lay.setVisibility(View.VISIBLE);
                        float deposit = Float.parseFloat(M_investment);
                        float Interest = Float.parseFloat(rate_of_interest);
                        // Only whole years count, for the deposits and the invested amount alike:
                        // 2.5 years is taken as 2.
                        float Years = (int) Float.parseFloat(year);

                        float investedAmount = 0;
                        // Whole years times twelve, e.g. 3 years gives 36 loop passes.
                        int months = (int) Years * 12;
                        float totalInterest = 0.0f;
                        // running balance, starts with the first deposit
                        float totalAmount = deposit;
                        int month = 0;
                        // Only the monthly branch uses this. It holds the interest earned since
                        // the last 12th month.
                        float pendingInterest = 0;

                        // If spin_item is still null, this call throws and the catch shows the
                        // fill-in toast.
                        if (spin_item.equals("Fixed Yearly Amount")) {

                            // Worked run over two years, 1000 at 10%: invested 2000. Months 1 to
                            // 12 add 100 interest, and the balance at month 12 becomes 1000 + 100
                            // + 1000 = 2100. Months 13 to 24 add 210 interest, and month 24 gives
                            // 2310 with no further deposit. The totals are 310 interest and a 2310
                            // balance.
                            investedAmount = Years * deposit;
                            // One pass a month, e.g. 12 passes for one year.
                            for (int a = 0; a < months; a++) {
                                month++;
                                // Interest is a full year's rate on the current balance. A twelfth
                                // of it is added to the reported interest on every pass, but the
                                // balance changes only on every 12th month. Example: 1000 at 10%
                                // gives yearlyInterest 100, 8.33 interest per pass, and a balance
                                // of 1000 + 100 = 1100 at month 12, plus the next deposit if a
                                // year follows.
                                float yearlyInterest = totalAmount * Interest / 100;
                                float monthlyShare = yearlyInterest / 12;
                                // The month is incremented before this test, so the first balance
                                // change happens at month 12, not at pass 0.
                                if (month != 0 && month % 12 == 0) {
                                    totalAmount = totalAmount + yearlyInterest + (month < months ? deposit : 0);

                                }

                                // Added every pass, so twelve passes add one full yearlyInterest
                                // to the total, the same amount the balance gains at the 12th
                                // month.
                                totalInterest = totalInterest + monthlyShare;
                            }

                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // locale. The rupee sign is appended after a space.
                            String result = String.format(Locale.US, "%.2f", totalInterest) + " \u20B9";
                            total_interest_value.setText(result);
                            String gradTotal = String.format(Locale.US, "%.2f", totalAmount) + " \u20B9";
                            maturity_value.setText(gradTotal);
                        } else if (spin_item.equals("Fixed Monthly Amount")) {

                            // The extra deposit counts the opening deposit already in
                            // totalAmount, e.g. 1 year × 500 gives 12 × 500 + 500 = 6500.
                            investedAmount = Years * deposit * 12 + deposit;
                            // Worked run over one year, 500 a month at 12%: the balance before
                            // month k is 500k, so month k earns 5k. The twelve months earn 390 in
                            // all, and month 12 sets the balance to 6000 + 500 + 390 = 6890.
                            for (int a = 0; a < months; a++) {
                                month++;
                                // Interest is one twelfth of the yearly rate on the balance at the
                                // start of this month, so each deposit earns from the month after
                                // it is added.
                                float monthlyInterest = (totalAmount * Interest / 100) / 12;

                                pendingInterest = pendingInterest + monthlyInterest;

                                // Interest gathered in pendingInterest is added to the balance
                                // only every 12th month and then cleared. Other months add just
                                // the deposit.
                                if (month % 12 == 0) {
                                    totalAmount = totalAmount + deposit + pendingInterest;
                                    pendingInterest = 0;


                                } else {
                                    totalAmount = totalAmount + deposit;

                                }

                                // This sums the same monthly amounts that pendingInterest gathers,
                                // so the reported interest equals what the 12th months add to the
                                // balance.
                                totalInterest = totalInterest + monthlyInterest;
                            }

                            String result = String.format(Locale.US, "%.2f", totalInterest) + " \u20B9";
                            total_interest_value.setText(result);
                            String gradTotal = String.format(Locale.US, "%.2f", totalAmount) + " \u20B9";
                            maturity_value.setText(gradTotal);
                        }
                        // Runs after either branch. investedAmount stays 0 when neither label
                        // matches.
                        String result = String.format(Locale.US, "%.2f", investedAmount) + " \u20B9";
                        investment_amount.setText(result);

                    }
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
     * Creates a 50dp-high banner ad with the placement id from the ban string resource. It keeps
     * the banner's container hidden until the ad reports it has loaded, and also starts the native
     * banner load.
     */
    public void loadBannerAd(){
        try {
            adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = rootView.findViewById(R.id.banner_container);

            nativebanner();
            // The container takes no space while empty. onAdLoaded below makes it visible.
            adContainer.setVisibility(View.GONE);
            adContainer.addView(adView);
            adView.loadAd();
            // The listener is attached after loadAd. Load and error results are only logged, apart
            // from showing the container.
            adView.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e(TAG, "banner ad error."+error.getErrorMessage());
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
        }catch (Exception e){
            // Any failure here, such as a missing container, is only printed, so the calculator
            // still works without ads.
            e.printStackTrace();
        }

    }

    /**
     * Builds the native banner ad from the natban string resource. It registers a listener that
     * fills the native ad layout once loading succeeds, then starts the load.
     */
    private void nativebanner(){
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
                // Drops callbacks for any ad other than the one this fragment currently holds.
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
        nativeBannerAd.loadAd();
    }

    /**
     * Fills the native_banner_ad_layout with the loaded ad's text and icon, adds it to
     * native_banner_ad_container, and makes the title and call-to-action button respond to clicks.
     * The view from any earlier load is unregistered first.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeBannerAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        // Inflated with attachToRoot false, then added here, so nativeAdView is the LinearLayout
        // itself and not its parent.
        nativeBannerAdContainer.addView(nativeAdView);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeBannerAd, true);
        // Index 0 places the AdChoices view first among the container's children.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, so the button keeps its space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view receives the ad icon, and only the title and call-to-action button listen
        // for clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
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

    /**
     * Each time the fragment resumes, it makes its root view focusable and gives it focus so that
     * the key listener receives key events.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one back press starts one transaction. The
                // key press itself returns false and is not consumed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        // Replaces this fragment in frameContainer with a new HomeFragment tagged
                        // by its class name, and adds the change to the back stack.
                        Fragment fragment = new HomeFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName())
                                .addToBackStack(null)
                                .commit();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The back release is consumed even when the transaction throws, so nothing
                    // else handles that key event.
                    return true;
                }
                return false;
            }
        });
    }
}
