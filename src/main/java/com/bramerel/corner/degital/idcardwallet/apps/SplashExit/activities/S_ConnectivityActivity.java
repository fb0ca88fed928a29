/*
 * Ties an S_NetworkChangeReceiver's lifetime to the resumed state: the receiver is created and
 * registered in onResume and unregistered in onPause. Connectivity broadcasts therefore reach the
 * screen only while it is in the foreground. The receiver is built with this activity, which is
 * how it reaches the screen to reload it.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.degital.idcardwallet.apps.SplashExit.Receiver.S_NetworkChangeReceiver;

/**
 * A screen that S_NetworkChangeReceiver asks to reload() on each connectivity broadcast: the two
 * splashes, which open the next screen, and the exit screen.
 */
public abstract class S_ConnectivityActivity extends AppCompatActivity {

    /**
     * Replaced on each resume; null before the first one.
     */
    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registration in onResume. Each resume makes a new receiver, so pause
        // unregisters the one currently registered.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually delivers one at once,
        // and that is what first calls reload().
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
