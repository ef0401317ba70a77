/*
 * Loads AdMob banner and interstitial ads for a host Activity. Each banner method looks up a
 * container in the activity's layout, adds a new BANNER-size AdView with its own ad unit id,
 * attaches a listener and requests an ad. The top container is hidden when its ad fails and shown
 * when one loads, while the bottom listener only logs. Both banners share the mAdView field, so
 * after both are loaded it refers to whichever was created last. getInitAd starts loading a new
 * interstitial and returns it before the load completes.
 */
package com.fentaro.stickermaker.modificationCode.utills;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fentaro.stickermaker.R;

public class AdmobUtill {

    private static final String TAG = "===admob";
    private RelativeLayout rlBannerBottom;
    private RelativeLayout rlBannerTop;
    private InterstitialAd mInterstitialAd;
    private Activity activity;
    private AdView mAdView;

    public AdmobUtill(Activity activity) {
        this.activity = activity;
    }

    public void loadBannerBottom() {
        // The activity's content view must already be set and contain rl_banner_bottom; otherwise
        // findViewById returns null and addView throws.
        rlBannerBottom = activity.findViewById(R.id.rl_banner_bottom);
        mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(activity.getString(R.string.admob_banner));
        rlBannerBottom.addView(mAdView);

        // The listener is attached before loadAd so the first load result is not missed.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d(TAG, "onAdFailedToLoad: ===bottom===" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: ===bottom===");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void loadBannerTop() {
        rlBannerTop = activity.findViewById(R.id.rl_banner_top);

        mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(activity.getString(R.string.admob_banner_2));
        rlBannerTop.addView(mAdView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Collapsing the container on failure removes the empty space the banner would
                // otherwise take.
                rlBannerTop.setVisibility(View.GONE);
                Log.d(TAG, "onAdFailedToLoad: ===" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rlBannerTop.setVisibility(View.VISIBLE);
                Log.d(TAG, "onAdLoaded: ===");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public InterstitialAd getInitAd() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.admob_init_ad));
        // loadAd is asynchronous, so the returned ad is usually not ready yet; the caller has to
        // wait for it to load before showing it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        return mInterstitialAd;
    }
}
