package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import barcode.BarcodeResult;

/**
 * Shows the camera's preview and decodes its frames. Frames come on the thread that started the
 * camera (the main thread); the first one that holds a barcode goes to the result handler, and no
 * frame after it until the camera is started again.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final List<BarcodeFormat> SUPPORTED_FORMATS = Arrays.asList(
            BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
            BarcodeFormat.ITF, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);

    public interface ResultHandler {
        void onScanResult(BarcodeResult rawResult);
    }

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private Camera camera;
    private boolean surfaceReady;
    private int rotation;
    private int previewWidth;
    private int previewHeight;

    public ScannerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /** Opens the camera cameraId, or the first back camera for -1, and starts scanning. */
    public void startCamera(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; cameraId == -1 && i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        if (cameraId == -1) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("ScannerView", "camera " + cameraId + " cannot be opened", e);
            return;
        }
        Camera.getCameraInfo(cameraId, info);
        int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(rotation);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setOneShotPreviewCallback(this);
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setFlash(boolean flash) {
        setMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF, true);
    }

    public void setAutoFocus(boolean autoFocus) {
        setMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                : Camera.Parameters.FOCUS_MODE_FIXED, false);
    }

    private void setMode(String mode, boolean flash) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = flash ? parameters.getSupportedFlashModes() : parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(mode)) {
            if (flash) {
                parameters.setFlashMode(mode);
            } else {
                parameters.setFocusMode(mode);
            }
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e("ScannerView", "no preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = previewWidth;
        int height = previewHeight;
        if (rotation % 180 != 0) {
            // Turn the frame's luminance as the preview is turned, so that bars upright on screen
            // are upright for the 1D readers too.
            byte[] turned = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = turned;
            width = previewHeight;
            height = previewWidth;
        }
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            resultHandler.onScanResult(new BarcodeResult(result.getText(), result.getBarcodeFormat()));
        } catch (ReaderException e) {
            camera.setOneShotPreviewCallback(this);
        } finally {
            reader.reset();
        }
    }
}
