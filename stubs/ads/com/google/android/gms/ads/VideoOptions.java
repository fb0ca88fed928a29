// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever served.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
