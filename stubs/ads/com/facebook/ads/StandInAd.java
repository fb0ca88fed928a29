// Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad is ever served.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in ads share: a load that reports no fill, on the main looper, as the SDK calls back. */
abstract class StandInAd implements Ad {
    private AdListener listener;

    void listen(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Drops the listener, so a no-fill still on its way reaches no one. */
    public void destroy() {
        listener = null;
    }
}
