// Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Never loaded, so it has no assets: each getter answers empty. */
public class NativeBannerAd extends StandInAd {
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        listen(listener);
    }

    public void unregisterView() {
    }

    /**
     * Binds nothing, so no click or impression reaches the listener, unlike the SDK, which wires
     * the views here.
     */
    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
