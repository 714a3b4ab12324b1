package app.ui;

import android.app.AlertDialog;
import android.widget.Toast;

import com.bit.erp4billingpos.BluetoothActivity;

import app.print.PrintJobListener;
import app.printer.AsyncPrintTask;
import app.printer.PrintJob;
import bluetooth.BluetoothDeviceInfo;
import l1.PrinterConnection;
import printing.PrinterDiscovery;

/**
 * Pairs the activity with an index. BluetoothPairingClickListener creates it with index 0 or 1.
 * Once the Bluetooth permissions are held, index 1 lists the paired printers to choose from and
 * index 0 prints a test receipt on the chosen printer, or on the first paired one.
 */
public final class BluetoothDeviceCallback implements BluetoothPermissionCallback {
    public final int index;
    public final BluetoothActivity activity;

    public BluetoothDeviceCallback(BluetoothActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted() {
        BluetoothActivity activity = this.activity;
        BluetoothDeviceInfo[] devices = new PrinterDiscovery(27).getPairedDevices();
        if (this.index == 1) {
            // Item 0 is "no device"; item k is devices[k - 1] (BluetoothDeviceChooser).
            String[] labels = new String[devices.length + 1];
            labels[0] = "No device";
            for (int i = 0; i < devices.length; i++) {
                labels[i + 1] = devices[i].device.getName();
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Bluetooth printer selection")
                    .setItems(labels, new BluetoothDeviceChooser(activity, devices, labels))
                    .show();
            return;
        }
        BluetoothDeviceInfo printer = activity.selectedDevice != null ? activity.selectedDevice : devices.length > 0 ? devices[0] : null;
        if (printer == null) {
            Toast.makeText(activity, "No paired printer found", Toast.LENGTH_SHORT).show();
            return;
        }
        // 48 mm paper, 32 characters per line: salePrint's defaults.
        PrintJob job = new PrintJob(new PrinterConnection(printer, 48.0f, 32), 203, 48.0f, 32);
        job.setText("[C]<b><font size='big'>TEST PRINT</font></b>\n"
                + "[L]Printer: " + printer.device.getName() + "\n"
                + "[C]--------------------------------\n"
                + "[C]Printer is working\n");
        new AsyncPrintTask(activity, new PrintJobListener() {
            @Override
            public void onPrintError(int errorCode) {
                Toast.makeText(activity, "Print failed (" + errorCode + ")", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPrintFinished() {
                Toast.makeText(activity, "Test receipt printed", Toast.LENGTH_SHORT).show();
            }
        }, 0).execute(job);
    }
}
