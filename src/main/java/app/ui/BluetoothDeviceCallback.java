package app.ui;

import com.bit.erp4billingpos.BluetoothActivity;

/**
 * Pairs the activity with an index. BluetoothPairingClickListener creates it with index 0 or 1.
 */
public final class BluetoothDeviceCallback implements BluetoothPermissionCallback {
    public final int index;
    public final BluetoothActivity activity;

    public BluetoothDeviceCallback(BluetoothActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
