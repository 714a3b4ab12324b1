/*
 * Handles a click on a dialog shown by MainActivity, with the action fixed at construction by mode
 * rather than by which button was pressed: mode 0 logs out, and any other mode opens the system
 * screen for unused-app restrictions for this package.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bit.erp4billingpos.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity self = activity;
        switch (mode) {
            case 0:
                self.logout();
                break;
            default :
                // The unused-app restrictions screen is tried first; when starting it throws, the
                // app's details settings page is opened, and if that also fails the error is only
                // logged.
                try {
                    Intent intent = new Intent("android.intent.action.AUTO_REVOKE_PERMISSIONS");
                    intent.setData(Uri.parse("package:" + self.getPackageName()));
                    self.startActivity(intent);
                } catch (Exception error) {
                    try {
                        Intent fallbackIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        fallbackIntent.setData(Uri.parse("package:" + self.getPackageName()));
                        self.startActivity(fallbackIntent);
                    } catch (Exception fallbackError) {
                        Log.w("MainActivity", "Unable to open settings for unused app restrictions", fallbackError);
                    }
                }
                break;
        }
    }
}
