/*
 * Passes every broadcast it receives to reload() on the activity given to its constructor, but
 * only when that activity is the first splash, second splash or exit screen. If it was built with
 * the no-argument constructor, the stored context is null and a broadcast does nothing.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities.S_ExitActivity;
import com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities.S_FirstSplashActivity;
import com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities.S_SecondSplashActivity;

public class S_NetworkChangeReceiver extends BroadcastReceiver {
    Context context;

    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

            // The constructor's stored context decides the target, not the context the system
            // passes to onReceive.
            if (this.context instanceof S_FirstSplashActivity) {
                ((S_FirstSplashActivity) this.context).reload();
            } else if (this.context instanceof S_SecondSplashActivity) {
                ((S_SecondSplashActivity) this.context).reload();
            } else if (this.context instanceof S_ExitActivity) {
                ((S_ExitActivity) this.context).reload();
            }
    }
}
