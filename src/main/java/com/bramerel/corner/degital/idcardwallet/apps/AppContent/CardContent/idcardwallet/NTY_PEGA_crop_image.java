/*
 * Lets the user crop a card image to a locked 2:3 or 3:2 frame, saves the crop to the device's
 * media store and hands its file path back. onCreate takes its source from NTY_PEGA_CardActivity's
 * static selectedImage, decoded through BitmapLoader, or from its static selectedBitmap when there
 * is no URI. It scales that source to the screen and shows it in the crop view. The done button
 * crops, rescales, inserts the image into MediaStore, writes the stored file path to
 * NTY_PEGA_CardActivity.croppedImagePath and finishes with RESULT_OK. A load or save failure
 * finishes without a result code.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

@SuppressLint("WrongConstant")
public class NTY_PEGA_crop_image extends Activity {
	ImageView doneButton, backButton;
	ImageView horzButton, vertButton;
	int screenHeight;
	Bitmap previewBitmap;
	/**
	 * These three are public static, so other classes can reach them after this activity ends, and
	 * each crop overwrites them.
	 */
	public static Bitmap croppedImage;
	public static CropImageView cropImageView;
	public static Uri savedUri;

	/**
	 * Fits previewBitmap inside the screen width and the screen height less 200 pixels, keeping
	 * its aspect ratio with integer division. Wide or square images are fitted to the width and
	 * tall ones to the height; if the other side then overflows, the image is refitted to that
	 * side. On a 1080x1920 display the height limit is 1720, so a 4000x3000 photo becomes 1080x810
	 * and a 1000x3000 photo becomes 573x1720.
	 */
	public Bitmap scaleBitmapToScreen() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels;
		int screenWidth = displaymetrics.widthPixels;
		screenHeight = screenHeight - 200;
		int bitWidth = previewBitmap.getWidth();
		int bitHeight = previewBitmap.getHeight();
		int newBitWidth;
		int newBitHeight;
		if (bitWidth >= bitHeight) {
			// scale according to screen width & update height
			newBitHeight = (bitHeight * screenWidth) / bitWidth;
			// Example: on a 1920x1080 display the height limit is 880, so a 1000x1000 image first
			// gets height 1920, overflows, and ends at 880x880.
			if (newBitHeight > screenHeight) {
				newBitWidth = (screenWidth * screenHeight) / newBitHeight;
				newBitHeight = screenHeight;
			} else {
				newBitWidth = screenWidth;
			}
		} else {
			// scale according to screen height & update width
			newBitWidth = (bitWidth * screenHeight) / bitHeight;
			if (newBitWidth > screenWidth) {
				newBitHeight = (screenHeight * screenWidth) / newBitWidth;
				newBitWidth = screenWidth;
			} else {
				newBitHeight = screenHeight;
			}
		}
		return Bitmap.createScaledBitmap(previewBitmap, newBitWidth,
				newBitHeight, true);
	}

	/**
	 * Does the same fit as scaleBitmapToScreen, but reads the static croppedImage, so the crop
	 * must be stored there first.
	 */
	public Bitmap scaleCroppedToScreen() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels;
		int screenWidth = displaymetrics.widthPixels;
		screenHeight = screenHeight - 200;
		int bitWidth = croppedImage.getWidth();
		int bitHeight = croppedImage.getHeight();
		int newBitWidth;
		int newBitHeight;
		if (bitWidth >= bitHeight) {
			// scale according to screen width & update height
			newBitHeight = (bitHeight * screenWidth) / bitWidth;
			if (newBitHeight > screenHeight) {
				newBitWidth = (screenWidth * screenHeight) / newBitHeight;
				newBitHeight = screenHeight;
			} else {
				newBitWidth = screenWidth;
			}
		} else {
			// scale according to screen height & update width
			newBitWidth = (bitWidth * screenHeight) / bitHeight;
			if (newBitWidth > screenWidth) {
				newBitHeight = (screenHeight * screenWidth) / newBitWidth;
				newBitWidth = screenWidth;
			} else {
				newBitHeight = screenHeight;
			}
		}
		return Bitmap.createScaledBitmap(croppedImage, newBitWidth, newBitHeight,
				true);
	}

	/**
	 * Returns the content URI from insertImage, or null when the insert fails; the done handler
	 * treats null as a reason to finish without a result.
	 */
	public Uri saveBitmap(Context context, Bitmap croppedImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
				croppedImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

	/**
	 * Reads the "_data" column of the first row for the URI, which gives the file path of the
	 * image saveBitmap stored.
	 */
	public String getPathFromUri(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor.getColumnIndex("_data"));
		cursor.close();
		return path;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.nty_pega_crop_image);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		cropImageView = findViewById(R.id.cropImageView);
		doneButton = findViewById(R.id.btn_done);
		backButton = findViewById(R.id.btn_back1);
		horzButton = findViewById(R.id.horz);
		vertButton = findViewById(R.id.vert);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		final DisplayMetrics displaymetrics = getApplicationContext()
				.getResources().getDisplayMetrics();
		this.screenHeight = displaymetrics.heightPixels;
		// A URI from the card screen takes priority and is decoded into a mutable ARGB_8888 copy.
		// If decoding throws, the activity ends before any view uses previewBitmap.
		if (NTY_PEGA_CardActivity.selectedImage != null) {
			try {
				previewBitmap = BitmapLoader
						.loadBitmap(getApplicationContext(),
								NTY_PEGA_CardActivity.selectedImage, this.screenHeight);
				previewBitmap = previewBitmap.copy(
						Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
				finish();
				return;
			}
		} else {
			previewBitmap = NTY_PEGA_CardActivity.selectedBitmap;
		}
		previewBitmap = scaleBitmapToScreen();
		cropImageView.setImageBitmap(previewBitmap);

		// The frame starts locked at 2:3, the same ratio the horz button restores.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(2, 3);
		horzButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(2, 3);
			}
		});
		vertButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(3, 2);
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The raw crop must be assigned first, because scaleCroppedToScreen reads the
				// static croppedImage.
				croppedImage = cropImageView.getCroppedImage();
				croppedImage = scaleCroppedToScreen();
				savedUri = saveBitmap(getApplicationContext(), croppedImage);
				if (savedUri == null) {
					finish();
					return;
				}
				// The caller gets the path only through the static croppedImagePath, since the
				// result carries no intent data.
				File file = new File(getPathFromUri(savedUri));
				NTY_PEGA_CardActivity.croppedImagePath = file.getAbsolutePath();
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
