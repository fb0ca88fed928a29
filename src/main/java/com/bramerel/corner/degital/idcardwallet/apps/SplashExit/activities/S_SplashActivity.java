package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.degital.idcardwallet.apps.SplashExit.Receiver.S_NetworkChangeReceiver;

/**
 * A splash screen: the connectivity broadcast, sticky so delivered on registering, makes the
 * screen reload(), which opens the next one.
 */
public abstract class S_SplashActivity extends AppCompatActivity {

    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
