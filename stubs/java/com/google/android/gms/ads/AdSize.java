// Stand-in for the Google Mobile Ads SDK class of the same name (the SDK is not in the registry).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
