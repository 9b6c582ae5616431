package in.financial.calc.copi.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import in.financial.calc.copi.HomeDrawerActivity;
import in.financial.calc.copi.R;
import in.financial.calc.copi.tools.ToolType;
import in.financial.calc.copi.tools.ToolsAdapter;

/**
 * Dashboard listing the calculators in a three-column grid; choosing one opens its fragment and
 * checks the matching drawer item.
 */
public class HomeFragment extends Fragment implements ToolsAdapter.OnItemSelected {
    View v;
    RecyclerView recyclerView;
    String TAG = HomeFragment.class.getSimpleName();
    private AdView adView;

    private InterstitialAd interstitialAd;
    final Handler handler = new Handler();

    //native ad
    private NativeAdLayout nativeAdLayout;
    NativeAd nativeAd;

    public HomeFragment() {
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
        v = inflater.inflate(R.layout.fragment_home, container, false);
        getActivity().setTitle(getResources().getString(R.string.dashboard));

        ToolsAdapter toolsAdapter = new ToolsAdapter(getActivity(), this);
        recyclerView = v.findViewById(R.id.rv_list);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Adapter content changes are declared not to change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(toolsAdapter);

        //native ad
        loadNativeAd();

        // Loads an interstitial, shown when some tools open
        loadInterstitial();

        // By this point interstitialAd is non-null; onToolSelected relies on that and does no null
        // check.
        return v;
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        // The drawer menu positions used here are 1 EMI, 2 loan compare, 3 SIP, 4 lumpsum, 5 PPF
        // and 6 GST; they must stay in step with the drawer menu order. If setChecked throws, the
        // fragment change in the same try is skipped too.
        switch (toolType) {
            case EMI_CALCULATOR:
                if (interstitialAd.isAdLoaded()) {
                    try {
                        HomeDrawerActivity.navigationView.getMenu().getItem(1).setChecked(true);
                        moveToFragment(new EmiCalculatorFragment());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown after the transaction is committed, so dismissing the interstitial
                    // reveals the tool that was chosen. Only EMI, SIP and lumpsum show an
                    // interstitial.
                    interstitialAd.show();
                } else {
                    try {
                        HomeDrawerActivity.navigationView.getMenu().getItem(1).setChecked(true);
                        moveToFragment(new EmiCalculatorFragment());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case LOAN_COMPARE:
                try {
                    HomeDrawerActivity.navigationView.getMenu().getItem(2).setChecked(true);
                    moveToFragment(new CompareLoanFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SIP_CALCULATOR:
                if (interstitialAd.isAdLoaded()) {
                    try {
                        HomeDrawerActivity.navigationView.getMenu().getItem(3).setChecked(true);
                        moveToFragment(new SIPCalculatorFragment());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    interstitialAd.show();
                } else {
                    try {
                        HomeDrawerActivity.navigationView.getMenu().getItem(3).setChecked(true);
                        moveToFragment(new SIPCalculatorFragment());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PPF_CALCULATOR:
                try {
                    HomeDrawerActivity.navigationView.getMenu().getItem(5).setChecked(true);
                    moveToFragment(new PPFCalculatorFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case LUMPSUM_CALCULATOR:
                if (interstitialAd.isAdLoaded()) {
                    try {
                        HomeDrawerActivity.navigationView.getMenu().getItem(4).setChecked(true);
                        moveToFragment(new LumpsumCalculatorFragment());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    interstitialAd.show();
                } else {
                    try {
                        HomeDrawerActivity.navigationView.getMenu().getItem(4).setChecked(true);
                        moveToFragment(new LumpsumCalculatorFragment());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GST_CALCULATOR:
                try {
                    HomeDrawerActivity.navigationView.getMenu().getItem(6).setChecked(true);
                    moveToFragment(new GSTCalculatorFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts loading one interstitial; tools open without it until isAdLoaded is true.
     */
    private void loadInterstitial() {
        // A view made again replaces the interstitial, so the one before it is released.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // load the ad
        interstitialAd.loadAd();
    }

    private void moveToFragment(Fragment fragment) {
        try {
            // Each tool is pushed onto the back stack. Exceptions such as committing after the
            // state is saved are caught and logged, and the screen stays as it is.
            getFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getActivity(), getString(R.string.nat));

        // Container for the native ad, hidden until an ad is loaded.
        nativeAdLayout = v.findViewById(R.id.native_ad_container);
        // Hidden until a matching ad loads, so a failed request leaves no empty space.
        nativeAdLayout.setVisibility(View.GONE);

        // Set an AdListener for the NativeAd.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to a banner, unless the fragment has left
                // its activity by then.
                if (isAdded()) {
                    loadBannerAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for an ad other than the one currently held in nativeAd, and
                // any that come after the fragment has left its activity.
                if (nativeAd == null || nativeAd != ad || !isAdded()) {
                    return;
                }
                // Inflate Native Ad into Container
                nativeAdLayout.setVisibility(View.VISIBLE);
                // Rendered from the library's 300-height template rather than a custom layout.
                View adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAdLayout.addView(adView);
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
        nativeAd.loadAd();
    }

    /**
     * Called only when the native ad fails, so the banner appears only in place of a native ad.
     * Its container stays GONE until a banner actually loads.
     */
    public void loadBannerAd() {
        // Instantiate an AdView object.
        adView = new AdView(getActivity(), getString(R.string.ban), AdSize.BANNER_HEIGHT_50);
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

    }

    @Override
    public void onDestroyView() {
        // The banner and the native ad belong to this view, and onCreateView makes new ones.
        if (adView != null) {
            adView.destroy();
        }
        nativeAd.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The interstitial may still be on screen as the view goes, so it is kept until here.
        // It is null if the view was never made.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
