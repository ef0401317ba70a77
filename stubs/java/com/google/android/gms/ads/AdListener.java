// Stand-in for the Google Mobile Ads SDK class of the same name (the SDK is not in the registry).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
