package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.PasswordScreenActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;
import com.bramerel.corner.degital.idcardwallet.apps.SplashExit.Receiver.S_NetworkChangeReceiver;

/**
 * Second splash: the connectivity broadcast, sticky so delivered on registering, opens the PIN
 * screen.
 */
public class S_SecondSplashActivity extends AppCompatActivity {

    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
    }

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

    public void reload() {
        startActivity(new Intent(this, PasswordScreenActivity.class));
        finish();
    }
}
