/*
 * Handles a click on a dialog from Splash; the action is chosen by the mode given at construction,
 * not by the button pressed. Both modes dismiss the dialog first, and mode 0 then checks
 * splash.permissions in order.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.bit.erp4billingpos.Splash;

import androidx.core.content.ContextCompat;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Splash splash;

    public SplashDialogClickListener(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                String[] permissions = splash.permissions;
                int length = permissions.length;
                // Stops at the first permission that is not granted.
                for (int i = 0; i < length; i++) {
                    String permission = permissions[i];
                    if (ContextCompat.checkSelfPermission(splash, permission) != PackageManager.PERMISSION_GRANTED) break;
                }
                break;
            }
            default :
                dialog.dismiss();
                break;
        }
    }
}
