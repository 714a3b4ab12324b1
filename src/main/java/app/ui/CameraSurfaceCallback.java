/*
 * Ties the camera preview surface to the activity's camera source. When the surface is created,
 * the camera starts drawing into the preview holder if camera permission is granted; otherwise the
 * required permissions are requested. When the surface is destroyed, the camera is stopped. A
 * start failure is printed and reported with a short toast.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.bit.erp4billingpos.MainActivity;

import java.io.IOException;

import androidx.core.content.ContextCompat;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {

    public final MainActivity activity;

    public CameraSurfaceCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        MainActivity mainActivity = this.activity;
        try {
            // Permission is checked again on each surface creation, so a permission revoked while
            // the app was away leads to a new request instead of a start attempt.
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                mainActivity.cameraSource.start(mainActivity.cameraPreview.getHolder());
            } else {
                // Uses request code 11111, the same code the bridge's scanner entry point uses.
                mainActivity.requestPermissions(mainActivity.requiredPermissions, 11111);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mainActivity, "Unable to start the camera", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only stops the camera; releasing it happens in DialogDismissListener.
        this.activity.cameraSource.stop();
    }
}
