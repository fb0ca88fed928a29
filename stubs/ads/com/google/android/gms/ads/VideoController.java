// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever served.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
