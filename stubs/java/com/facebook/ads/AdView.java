// Stand-in for the Facebook Audience Network banner view (the SDK is not in the registry).
// It stays empty: no ad is ever loaded and no listener call is made.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener listener) {
    }

    public void destroy() {
    }
}
