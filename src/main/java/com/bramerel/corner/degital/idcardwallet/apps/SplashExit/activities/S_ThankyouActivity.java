/*
 * Shows a thank-you layout, then after 1500 ms closes every activity in the task.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.degital.idcardwallet.apps.R;

/**
 * Thank-you screen shown on leaving; it closes the app shortly after.
 */
public class S_ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);
        // The Handler is bound to the main looper, so finishAffinity runs on the UI thread, as
        // activity calls require.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes every screen of the app, the home grid below included.
                finishAffinity();
            }
        }, 1500);
    }
}
