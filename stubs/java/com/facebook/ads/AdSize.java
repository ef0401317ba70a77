// Stand-in for the Facebook Audience Network class of the same name (the SDK is not in the registry).
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
