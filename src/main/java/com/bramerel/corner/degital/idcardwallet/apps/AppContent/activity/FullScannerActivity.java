/*
 * Camera barcode scanner that lets the user label a scanned value and store it through
 * CardDatabaseHelper. onCreate restores flash, autofocus, selected formats and camera id from the
 * saved bundle, or uses defaults, then builds a ZXingScannerView limited to those formats inside
 * content_frame. onResume registers this activity as the result handler and starts the camera;
 * onPause stops the camera and dismisses open dialogs. A decoded result plays the notification
 * sound, shows a confirm dialog and fills the data field. Confirming reveals the hidden form,
 * whose save button writes name, description and data and then leaves.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import android.annotation.SuppressLint;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.BaseScannerActivity;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardDatabaseHelper;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.ConfirmDialogFragment;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.EmptyMarker;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.Listener;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class FullScannerActivity extends BaseScannerActivity implements
		ConfirmDialogFragment.OnConfirmListener, ZXingScannerView.ResultHandler, Listener, EmptyMarker {

	Button saveButton;
	EditText nameEdit;
	EditText descEdit;
	EditText dataEdit;
	RelativeLayout dialogLayout;

	private ZXingScannerView scannerView;
	private boolean flash;
	private boolean autoFocus;
	private ArrayList<Integer> selectedFormats;
	/**
	 * -1 is the value passed to startCamera when no camera id was saved.
	 */
	private int cameraId = -1;

	@Override
	@SuppressLint("WrongConstant")
	public void onConfirm(DialogFragment fragmentDialog) {
		dialogLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void handleResult(Result rawResult) {
		// Sound failures are caught and printed so the result is still shown and copied into the
		// data field.
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(
					getApplicationContext(), notification);
			ringtone.play();

		} catch (Exception e) {
			e.printStackTrace();
		}
		showScanResults("Contents = " + rawResult.getText() + ", "
				+ "Format = " + rawResult.getBarcodeFormat().toString());
		dataEdit.setText(rawResult.getText());
	}

	/**
	 * Dismisses the dialog shown under the given tag and does nothing when there is none, so
	 * onPause can call it without checking.
	 */
	public void dismissDialog(String tag) {
		DialogFragment fragmentDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
		if (fragmentDialog != null) {
			fragmentDialog.dismiss();
		}
	}

	public void dismissFormatSelector() {
		this.dismissDialog("format_selector");
	}

	public void dismissScanResults() {
		this.dismissDialog("scan_results");
	}

	/**
	 * Turns the selected format indexes into BarcodeFormat values from
	 * ZXingScannerView.ALL_FORMATS. A null or empty selection is replaced by every index, so the
	 * field is never empty afterwards and is saved that way. Example: a selection of [0, 2] passes
	 * ALL_FORMATS entries 0 and 2 to the scanner.
	 */
	public void applyFormats() {
		ArrayList<BarcodeFormat> formats = new ArrayList<>();
		if (this.selectedFormats == null || this.selectedFormats.isEmpty()) {
			this.selectedFormats = new ArrayList<>();
			for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); ++i) {
				this.selectedFormats.add(i);
			}
		}
		for (int format : this.selectedFormats) {
			formats.add(ZXingScannerView.ALL_FORMATS.get(format));
		}
		// Skipped when the scanner view does not exist yet; onCreate calls this right after
		// building the view.
		if (this.scannerView != null) {
			this.scannerView.setFormats(formats);
		}
	}

	public void showScanResults(String message) {

		ConfirmDialogFragment
				.newInstance("Scan Results",
						message, this)
				.show(getSupportFragmentManager(),
						"scan_results");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// These keys are the ones onSaveInstanceState writes.
		if (bundle != null) {
			this.flash = bundle.getBoolean("FLASH_STATE", false);
			this.autoFocus = bundle.getBoolean("AUTO_FOCUS_STATE", true);
			this.selectedFormats = bundle
					.getIntegerArrayList("SELECTED_FORMATS");
			this.cameraId = bundle.getInt("CAMERA_ID", -1);
		} else {
			this.flash = false;
			this.autoFocus = true;
			this.selectedFormats = null;
			this.cameraId = -1;
		}
		this.setContentView(R.layout.activity_simple_scanner);
		this.setupToolbar();
		ViewGroup viewGroup = (ViewGroup) this
				.findViewById(R.id.content_frame);
		scannerView = new ZXingScannerView(this);
		this.applyFormats();
		viewGroup.addView(this.scannerView);

		final CardDatabaseHelper dbHelper = new CardDatabaseHelper(this);

		dialogLayout = findViewById(R.id.rel_dialog);
		// The save form stays hidden until onConfirm makes it visible.
		dialogLayout.setVisibility(View.GONE);
		nameEdit = findViewById(R.id.edt_name);
		descEdit = findViewById(R.id.edt_desc);
		dataEdit = findViewById(R.id.edt_data);

		// Logs how many scans are already stored.
		Log.e("scandata", "" + dbHelper.loadScans().size());
		saveButton = findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the three fields as typed, then leaves through onBackPressed with its
				// fade transition.
				dbHelper.insertScan(nameEdit.getText().toString(),
						descEdit.getText().toString(), dataEdit.getText()
								.toString());
				onBackPressed();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the camera here pairs with startCamera in onResume.
		this.scannerView.stopCamera();
		this.dismissScanResults();
		this.dismissFormatSelector();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.scannerView.setResultHandler(this);
		this.scannerView.startCamera(this.cameraId);
		this.scannerView.setFlash(this.flash);
		this.scannerView.setAutoFocus(this.autoFocus);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean("FLASH_STATE", this.flash);
		bundle.putBoolean("AUTO_FOCUS_STATE", this.autoFocus);
		bundle.putIntegerArrayList("SELECTED_FORMATS", this.selectedFormats);
		bundle.putInt("CAMERA_ID", this.cameraId);
	}
}
