/*
 * Shows a dialog for choosing one of the paired Bluetooth printers once Bluetooth permission has
 * been granted. onPermissionGranted first checks that an adapter exists and is switched on; if
 * not, it asks the activity to show its Bluetooth snackbar. It then lists paired devices through
 * PrinterDiscovery and builds one label per device, marking the printer the activity holds as
 * connected. Both arrays and the flag go to a PrinterSelectionListener, which acts on the tap.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.Toast;

import com.bit.erp4billingpos.MainActivity;

import bluetooth.BluetoothDeviceInfo;
import printing.PrinterDiscovery;

public final class BluetoothPrinterPicker implements BluetoothPermissionCallback {
    public final MainActivity activity;
    /**
     * Passed on unchanged to PrinterSelectionListener. There, true makes it request Bluetooth
     * permissions again with a MainRefreshTask after the chosen printer is handled.
     */
    public final boolean flag;

    public BluetoothPrinterPicker(MainActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onPermissionGranted() {
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter and a disabled one are handled alike: no dialog is built, only the
        // snackbar is shown.
        if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
            mainActivity.showBluetoothSnackbar(true);
            return;
        }

        BluetoothDeviceInfo[] pairedDevices;
        PrinterDiscovery discovery = new PrinterDiscovery(27);
        pairedDevices = discovery.getPairedDevices();
        // Null and empty results both end here with a toast, so the dialog is never built with
        // zero items.
        if (pairedDevices == null || pairedDevices.length <= 0) {
            Toast.makeText(mainActivity, "No printer Connected, Please connect from settings", Toast.LENGTH_LONG).show();
            return;
        }

        String[] names = new String[pairedDevices.length];
        int i = 0;
        // names is filled in the same order as pairedDevices, so a tapped index addresses the same
        // device in both arrays.
        for (BluetoothDeviceInfo paired : pairedDevices) {
            // Addresses are compared after trimming. The marker is added only when the stored
            // printer also reports that it is connected, so a stored but disconnected printer
            // shows its plain name.
            if (mainActivity.connectedPrinter != null && mainActivity.connectedPrinter.device.getAddress().trim().equals(paired.device.getAddress().trim()) && mainActivity.connectedPrinter.isConnected()) {
                names[i++] = paired.device.getName() + "(selected)";
            } else {
                names[i++] = paired.device.getName();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Bluetooth " + "printer selection");
        builder.setItems(names, new PrinterSelectionListener(mainActivity, pairedDevices, flag, names));
        builder.setNegativeButton("Cancel", new SimpleDialogListener(mainActivity, 0));
        Dialog dialog = builder.create();
        // Touches outside are ignored, so the dialog closes only through an item or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
