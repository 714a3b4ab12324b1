/*
 * Click handler for MainActivity views. Action 0 starts a printer connection with false; any other
 * action requests Bluetooth permissions, passing a MainRefreshTask as the callback.
 */
package app.ui;

import com.bit.erp4billingpos.MainActivity;

public final class MainClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                mainActivity.connectPrinter(false);
                return;
            default:
                mainActivity.getClass();
                mainActivity.requestBluetoothPermissions(new tasks.MainRefreshTask(mainActivity));
                return;
        }
    }
}
