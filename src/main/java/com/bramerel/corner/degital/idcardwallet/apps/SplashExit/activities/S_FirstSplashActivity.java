/*
 * Shows the first splash layout and leaves as soon as reload() runs, which can be right after the
 * first resume.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bramerel.corner.degital.idcardwallet.apps.R;

/**
 * Launcher splash; its reload() opens the second splash.
 */
public class S_FirstSplashActivity extends S_ConnectivityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_first_splash);
    }

    public void reload() {
        startActivity(new Intent(this, S_SecondSplashActivity.class));
        // Finishing keeps this splash off the back stack.
        finish();
    }
}
