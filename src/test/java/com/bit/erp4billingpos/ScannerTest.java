package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.ui.JavascriptBridge;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

/** The page's showToast(type) opens the camera scanner; a code seen in a preview frame goes to the page on Save. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /** MainActivity logged in to a local URL, optionally with the camera permission. */
    static MainActivity start(boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ER4USALEPOS", 0).edit().putString("LAST_URL", "http://127.0.0.1:9/").commit();
        if (camera) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static JavascriptBridge bridge(MainActivity activity) {
        return (JavascriptBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidFunction");
    }

    /** Opens the scanner as the page does and creates its preview surface; returns the opened camera. */
    private static ShadowCamera open(MainActivity activity, String type) {
        bridge(activity).showToast(type);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.cameraPreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(activity.cameraSource, "camera");
        return shadowOf(camera);
    }

    /** A 1920x1080 NV21 preview frame showing the code. */
    private static byte[] frame(String text, BarcodeFormat format) throws Exception {
        int w = 1920, h = 1080;
        BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 600 : 900, 400);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        int left = (w - code.getWidth()) / 2, top = (h - code.getHeight()) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean black = x >= left && y >= top && x < left + code.getWidth() && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                nv21[y * w + x] = (byte) (black ? 0 : 255);
            }
        }
        return nv21;
    }

    private static String shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.scanText.getText().toString();
    }

    @Test
    public void qrCodeIsShownBeepsAndSaveSendsItToThePage() throws Exception {
        MainActivity activity = start(true);
        ShadowCamera camera = open(activity, "qr");
        assertTrue(activity.cameraDialog.isShowing());
        assertTrue(camera.isPreviewing());
        camera.invokePreviewCallback(frame("INV-42 \"x\"", BarcodeFormat.QR_CODE));
        assertEquals("INV-42 \"x\"", shown(activity));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
        // Detection pauses after the first code.
        camera.invokePreviewCallback(frame("OTHER", BarcodeFormat.QR_CODE));
        assertEquals("INV-42 \"x\"", shown(activity));
        activity.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app_barcode_scanned(\"INV-42 \\\"x\\\"\")", shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertFalse(activity.cameraDialog.isShowing());
        assertTrue(camera.isReleased());
        // Opening the scanner again resumes detection.
        camera = open(activity, "QR");
        camera.invokePreviewCallback(frame("OTHER", BarcodeFormat.QR_CODE));
        assertEquals("OTHER", shown(activity));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isReleased());
    }

    @Test
    public void barcodeTypeReadsOneDimensionalCodesOnly() throws Exception {
        MainActivity activity = start(true);
        ShadowCamera camera = open(activity, "barcode");
        camera.invokePreviewCallback(frame("QR-ONLY", BarcodeFormat.QR_CODE));
        assertEquals("", shown(activity));
        camera.invokePreviewCallback(frame("ABC-123", BarcodeFormat.CODE_128));
        assertEquals("ABC-123", shown(activity));
    }

    @Test
    public void withoutCameraPermissionTheStartupRequestIsMade() {
        MainActivity activity = start(false);
        bridge(activity).showToast("qr");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11111, request.requestCode);
        assertArrayEquals(activity.requiredPermissions, request.requestedPermissions);
        assertNull(activity.cameraDialog);
        assertEquals("qr", activity.scanType);
    }
}
