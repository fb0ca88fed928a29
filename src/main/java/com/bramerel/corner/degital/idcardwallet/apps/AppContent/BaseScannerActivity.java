/*
 * Base screen whose setupToolbar() must be called after setContentView with a layout holding
 * R.id.toolbar. It makes that toolbar the action bar with an up arrow, and pressing up acts as
 * back.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bramerel.corner.degital.idcardwallet.apps.R;

public class BaseScannerActivity extends AppCompatActivity {

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
