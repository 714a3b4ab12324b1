/*
 * Dialog button handler that always dismisses the dialog first. Action 1 then asks the system for
 * the activity's requiredPermissions; any other action only dismisses.
 */
package app.ui;

import android.content.DialogInterface;

import com.bit.erp4billingpos.MainActivity;

public final class SimpleDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public SimpleDialogListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                // The system reports the outcome to the activity's permission result callback with
                // request code 11111.
                activity.requestPermissions(activity.requiredPermissions, 11111);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
