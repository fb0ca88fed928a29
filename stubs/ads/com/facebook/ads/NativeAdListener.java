// Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad is ever served.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
