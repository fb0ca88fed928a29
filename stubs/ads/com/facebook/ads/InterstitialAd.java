// Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {
    /**
     * Ignores both arguments, which the SDK keeps for loading.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        listen(listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
