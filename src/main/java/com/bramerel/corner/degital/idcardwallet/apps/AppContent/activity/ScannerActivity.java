/*
 * Lists the stored scan records and opens the full-screen scanner. onCreate loads the records
 * through CardDatabaseHelper.loadScans into a ScanListAdapter shown in a vertical RecyclerView,
 * and the button opens FullScannerActivity. When the user comes back, onRestart repeats the same
 * load so that newly saved scans appear.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardDatabaseHelper;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.ScanListAdapter;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.ScanRecord;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity {
    ArrayList<ScanRecord> scans;
    CardDatabaseHelper scanDatabase;
    Button fabButton;
    RecyclerView recyclerView;

    /**
     * Runs the default back handling and replaces the exit animation with a fade.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scanner);
        fabButton = (Button) findViewById(R.id.fab);
        // Starts the scanner without finishing this screen, so returning from it calls onRestart.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScannerActivity.this, FullScannerActivity.class));
            }
        });
        scanDatabase = new CardDatabaseHelper(this);
        scans = this.scanDatabase.loadScans();
        ScanListAdapter scanListAdapter = new ScanListAdapter(this, scans);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(scanListAdapter);
    }

    /**
     * Rebuilds the helper, the list, the adapter and the layout manager every time, instead of
     * notifying the existing adapter of changes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        scanDatabase = new CardDatabaseHelper(this);
        scans = this.scanDatabase.loadScans();
        ScanListAdapter scanListAdapter = new ScanListAdapter(this, scans);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(scanListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
