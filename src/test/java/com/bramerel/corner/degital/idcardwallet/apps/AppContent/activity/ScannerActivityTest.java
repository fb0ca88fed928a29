package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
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
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<ScannerActivity> list = Robolectric.buildActivity(ScannerActivity.class).setup();
        list.get().findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        FullScannerActivity scan = Robolectric.buildActivity(FullScannerActivity.class, intent).setup().get();
        View scanner = ((ViewGroup) scan.findViewById(R.id.content_frame)).getChildAt(0);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];

        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(scan.getSupportFragmentManager().findFragmentByTag("scan_results"));

        BitMatrix code = new QRCodeWriter().encode("ID 42", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contents = ID 42, Format = QR_CODE", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.rel_dialog).getVisibility());
        assertEquals("ID 42", ((EditText) scan.findViewById(R.id.edt_data)).getText().toString());
        ((EditText) scan.findViewById(R.id.edt_name)).setText("Badge");
        scan.findViewById(R.id.btn_save).performClick();
        assertTrue(scan.isFinishing());

        list.restart().resume();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Badge", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("ID 42", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_data)).getText().toString());
    }
}
