/*
 * Shows the second splash layout and, once reload() runs, replaces itself with
 * PasswordScreenActivity.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.PasswordScreenActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

/**
 * Second splash; its reload() opens the PIN screen.
 */
public class S_SecondSplashActivity extends S_ConnectivityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
    }

    public void reload() {
        startActivity(new Intent(this, PasswordScreenActivity.class));
        // Because this splash finishes, back from the PIN screen does not land on it.
        finish();
    }
}
