/*
 * Loads Facebook Audience Network banners and an interstitial for a host Activity. Each banner
 * method finds its container and adds a 50dp-high AdView. Both methods use the same fb_banner
 * placement id. Each then starts loading and attaches a listener that only logs. The top and
 * bottom banners share the adView field, so destroyAdview releases only the one created last.
 * loadFbInitAd uses the Activity passed to it rather than the stored one.
 */
package com.fentaro.stickermaker.modificationCode.utills;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.fentaro.stickermaker.R;

public class FacebookAdUtill {

    private static final String TAG = "===fbAd";
    private LinearLayout adContainer;
    private AdView adView;
    private Activity activity;
    private InterstitialAd interstitialAd;

    public FacebookAdUtill(Activity activity) {
        this.activity = activity;
    }

    public void loadFbBannerBottom() {
        adContainer = activity.findViewById(R.id.fb_banner_container_bottom);
        // The same placement id is used for both banners; only the container they are added to
        // differs.
        adView = new AdView(activity, activity.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        adView.setAdListener(new AbstractAdListener(){
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: "+adError.getErrorCode()+" msg==="+adError.getErrorMessage());
                super.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                Log.d(TAG, "onAdLoaded: ");
            }
        });
    }

    /**
     * Releases the most recently created banner; the null check covers the case where neither
     * banner method has run.
     */
    public void destroyAdview() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void loadFbBannerTop() {
        adContainer = activity.findViewById(R.id.fb_banner_container_top);
        adView = new AdView(activity, activity.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        adView.setAdListener(new AbstractAdListener(){
            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs the error message together with the whole AdError object, unlike the bottom
                // banner, which logs the code and message.
                Log.d(TAG, "onError: "+adError.getErrorMessage()+" :: "+adError);
                super.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                Log.d(TAG, "onAdLoaded: ");
            }
        });
    }

    public InterstitialAd loadFbInitAd(Activity activity) {
        if (activity != null) {
            interstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_init));
            // Loading is asynchronous, so the returned interstitial is normally not ready to show
            // yet.
            interstitialAd.loadAd();
        }
        // When the argument is null, nothing is created and the previous interstitial is returned,
        // or null if none was made before.
        return interstitialAd;
    }
}
