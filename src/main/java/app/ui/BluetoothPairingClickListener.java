/*
 * Routes a button click through activity.runWithBluetooth with a BluetoothDeviceCallback whose
 * index is swapped. Index 0 here opens printer selection (callback index 1), and any other index
 * prints a test receipt (callback index 0).
 */
package app.ui;

import android.view.View;

import com.bit.erp4billingpos.BluetoothActivity;

public final class BluetoothPairingClickListener implements View.OnClickListener {
    public final int index;
    public final BluetoothActivity activity;

    public BluetoothPairingClickListener(BluetoothActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                this.activity.runWithBluetooth(new BluetoothDeviceCallback(this.activity, 1));
                return;
            }
            default: {
                this.activity.runWithBluetooth(new BluetoothDeviceCallback(this.activity, 0));
                return;
            }
        }
    }
}
