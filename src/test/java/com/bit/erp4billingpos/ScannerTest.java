/*
 * Feeds synthetic camera frames to MainActivity's scanner and checks what happens next. open
 * starts the scanner through the bridge and fires the preview surface's callbacks. see encodes a
 * code with ZXing into an NV21 frame and idles the main looper so the dialog's text updates. The
 * tests cover QR decoding, the beep, Save, pausing after a hit, 1D-only mode, camera release and
 * the permission request.
 */
package com.bit.erp4billingpos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import app.ui.JavascriptBridge;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The page's showToast(type) opens the camera scanner; a code seen in a preview frame goes to the page on Save. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /** MainActivity logged in to a server URL, with or without the camera permission. */
    static MainActivity start(boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted only when asked, so the request path without it can be
        // reached.
        app.getSharedPreferences("ER4USALEPOS", 0).edit().putString("LAST_URL", "http://127.0.0.1:9/").commit();
        if (camera) shadowOf(app).grantPermissions("android.permission.CAMERA");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static JavascriptBridge bridge(MainActivity activity) {
        return (JavascriptBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidFunction");
    }

    private static ShadowCamera open(MainActivity activity, String type) {
        bridge(activity).showToast(type);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.cameraPreview).getFakeSurfaceHolder();
        // surfaceCreated is called on each registered callback so the camera starts its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // cameraSource keeps its Camera in a private field named camera, read by reflection.
        return shadowOf((Camera) ReflectionHelpers.getField(activity.cameraSource, "camera"));
    }

    /** Pushes a 1920x1080 NV21 preview frame showing the code; returns what the dialog shows. */
    private static String see(MainActivity activity, ShadowCamera camera, String text, BarcodeFormat format) throws Exception {
        // QR codes are drawn 600x400 and 1D codes 900x400, both inside the frame at the offset
        // below.
        BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 600 : 900, 400);
        // NV21 is a full luma plane plus half as much chroma: 1920 × 1080 × 3 / 2 = 3110400 bytes.
        byte[] nv21 = new byte[1920 * 1080 * 3 / 2];
        // 128 is neutral chroma, leaving a grey-scale image.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 1080; y++)
            for (int x = 0; x < 1920; x++) {
                int cx = x - 200, cy = y - 300;
                // Only the luma plane is drawn: code module (0, 0) sits at pixel (200, 300), dark
                // modules are 0 and everything else is 255.
                nv21[y * 1920 + x] = (byte) (cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy) ? 0 : 255);
            }
        camera.invokePreviewCallback(nv21);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.scanText.getText().toString();
    }

    @Test
    public void qrCodeIsShownBeepsAndSaveSendsItToThePage() throws Exception {
        MainActivity activity = start(true);
        ShadowCamera camera = open(activity, "qr");
        assertTrue(activity.cameraDialog.isShowing() && camera.isPreviewing());
        assertEquals("INV-42 \"x\"", see(activity, camera, "INV-42 \"x\"", BarcodeFormat.QR_CODE));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // Detection pauses after the first code until the scanner opens again.
        assertEquals("INV-42 \"x\"", see(activity, camera, "OTHER", BarcodeFormat.QR_CODE));
        activity.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text reaches the page as a quoted JavaScript string with its inner quotes
        // backslash-escaped.
        assertEquals("app_barcode_scanned(\"INV-42 \\\"x\\\"\")", shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertFalse(activity.cameraDialog.isShowing());
        assertTrue(camera.isReleased());
        // Uppercase QR opens the same scanner, and detection works again after reopening.
        camera = open(activity, "QR");
        assertEquals("OTHER", see(activity, camera, "OTHER", BarcodeFormat.QR_CODE));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back closes the scanner and releases the camera too.
        assertTrue(camera.isReleased());
    }

    @Test
    public void barcodeTypeReadsOneDimensionalCodesOnlyAndPauseReleasesTheCamera() throws Exception {
        MainActivity activity = start(true);
        ShadowCamera camera = open(activity, "barcode");
        // In barcode mode a QR frame shows nothing, while CODE_128 is read.
        assertEquals("", see(activity, camera, "QR-ONLY", BarcodeFormat.QR_CODE));
        assertEquals("ABC-123", see(activity, camera, "ABC-123", BarcodeFormat.CODE_128));
        // Pausing the activity releases the camera.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertTrue(camera.isReleased());
    }

    @Test
    public void withoutCameraPermissionTheStartupRequestIsMade() {
        MainActivity activity = start(false);
        bridge(activity).showToast("qr");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11111, request.requestCode);
        // Without the permission, showToast asks for all of requiredPermissions under request code
        // 11111 and opens no dialog.
        assertArrayEquals(activity.requiredPermissions, request.requestedPermissions);
        assertNull(activity.cameraDialog);
    }
}
