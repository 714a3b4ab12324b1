/*
 * Handles a choice from the printer list dialog that BluetoothDeviceCallback builds, in which
 * position 0 is the no-device entry and position k is device k-1. It stores the chosen device, or
 * null, in activity.selectedDevice and shows the chosen label on the browse button.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Button;

import com.bit.erp4billingpos.BluetoothActivity;
import com.bit.erp4billingpos.angular.R;

import bluetooth.BluetoothDeviceInfo;

public final class BluetoothDeviceChooser implements DialogInterface.OnClickListener {
    public final BluetoothActivity activity;
    public final BluetoothDeviceInfo[] devices;
    public final String[] labels;

    public BluetoothDeviceChooser(BluetoothActivity activity, BluetoothDeviceInfo[] devices, String[] labels) {
        this.activity = activity;
        this.devices = devices;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BluetoothDeviceInfo device;
        // Shifting by one maps the dialog position onto the devices array. For example, which 0
        // gives -1 and clears the selection, and which 2 selects devices[1]. labels is indexed
        // with the unshifted position because it includes the no-device entry.
        int deviceIndex = which - 1;
        BluetoothActivity bluetoothActivity = this.activity;
        if (deviceIndex == -1) {
            device = null;
        } else {
            bluetoothActivity.getClass();
            device = this.devices[deviceIndex];
        }
        bluetoothActivity.selectedDevice = device;
        ((Button) this.activity.findViewById(R.id.button_bluetooth_browse)).setText(this.labels[which]);
    }
}
