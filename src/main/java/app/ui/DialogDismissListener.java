/*
 * Releases the activity's camera source when a dialog is dismissed, and skips the call when no
 * camera source has been set.
 */
package app.ui;

import android.content.DialogInterface;

import com.bit.erp4billingpos.MainActivity;

import camera.CameraController;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public DialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        CameraController cameraController = this.activity.cameraSource;
        if (cameraController != null) {
            // Pairs with CameraSurfaceCallback, which only stops the camera when its surface goes
            // away.
            cameraController.release();
        }
    }
}
