// Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    /**
     * Ignores ad and layout, which the SDK's view reads to show its options.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
