/*
 * A Robolectric test of one whole scan. The scanner list starts the full scanner, which opens a
 * shadow camera through the barcode library. The test then feeds preview frames to the camera: a
 * blank frame must give no result, and a frame carrying a QR code inside the viewfinder must bring
 * up the result dialog, then the save form prefilled with the code's text. Saving finishes the
 * scanner, and the restarted list must show the saved row.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void scansConfirmsSavesAndLists() throws Exception {
        // Registers a camera with id 0, so the library has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<ScannerActivity> list = Robolectric.buildActivity(ScannerActivity.class).setup();
        list.get().findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        // Pausing and stopping the list now lets restart and resume reload it after the save.
        list.pause().stop();
        FullScannerActivity scan = Robolectric.buildActivity(FullScannerActivity.class, intent).setup().get();
        // The library's view is the first child that the screen adds to its content frame.
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) scan.findViewById(R.id.content_frame)).getChildAt(0);
        // The library opens the camera on its own thread, then lays out its preview on the main one.
        shadowOf(ReflectionHelpers.<HandlerThread>getField(scanner, "mCameraHandlerThread").getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        scanner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scanner.layout(0, 0, 480, 800);
        // Robolectric's surface never arrives, so start the preview as its arrival would.
        ReflectionHelpers.<CameraPreview>getField(scanner, "mPreview").showCameraPreview();
        // The camera and its preview size are read from the library's fields, so the frames below
        // match what the library expects.
        Camera camera = ReflectionHelpers.<CameraWrapper>getField(scanner, "mCameraWrapper").mCamera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Allocates 1.5 bytes per pixel, the size of a 4:2:0 preview frame: a full brightness
        // plane followed by half as many colour bytes, all zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];

        // An all-black frame holds no code, so no results fragment may appear.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(scan.getSupportFragmentManager().findFragmentByTag("scan_results"));

        // The library reads only the part of the frame behind its viewfinder.
        Rect box = scanner.getFramingRectInPreview(size.width, size.height);
        // The code is drawn at the size of the framing box and written into the brightness plane
        // only, dark modules as 0 and light as 255. For example, with a 640-wide preview and a box
        // at left 10, top 20, module (0,0) goes to byte 20×640+10 = 12810.
        BitMatrix code = new QRCodeWriter().encode("ID 42", BarcodeFormat.QR_CODE, box.width(), box.height());
        for (int y = 0; y < box.height(); y++) {
            for (int x = 0; x < box.width(); x++) {
                frame[(box.top + y) * size.width + box.left + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message gives the decoded text and its format.
        assertEquals("Contents = ID 42, Format = QR_CODE", shadowOf(dialog).getMessage().toString());
        // Accepting the result shows the save form, with the decoded text already in the data
        // field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.rel_dialog).getVisibility());
        assertEquals("ID 42", ((EditText) scan.findViewById(R.id.edt_data)).getText().toString());
        ((EditText) scan.findViewById(R.id.edt_name)).setText("Badge");
        // Saving with a name finishes the scanner screen.
        scan.findViewById(R.id.btn_save).performClick();
        assertTrue(scan.isFinishing());

        // After the restart the list rereads its rows; measuring and laying it out binds them, so
        // the row's name and data can be checked.
        list.restart().resume();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Badge", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("ID 42", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_data)).getText().toString());
    }
}
