// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
