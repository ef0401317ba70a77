// Stand-in for the Facebook Audience Network interstitial (the SDK is not in the registry).
// An ad never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
