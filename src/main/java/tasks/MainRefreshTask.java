package tasks;

import com.bit.erp4billingpos.MainActivity;

import app.printer.AsyncPrintTask;
import app.printer.PrintJob;
import app.ui.BluetoothPermissionCallback;
import app.ui.MainActivityActions;
import app.ui.PrintJobCallbacks;
import l1.PrinterConnection;

/**
 * Once the Bluetooth permissions are held, prints MainActivity's pending text on the connected
 * Bluetooth printer.
 */
public final class MainRefreshTask implements BluetoothPermissionCallback {
    public final MainActivity activity;

    public MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted() {
        // With no printer connected, createPrinterConnection opens the picker instead
        PrinterConnection printer = activity.createPrinterConnection();
        if (printer == null) {
            return;
        }
        if (activity.pendingPrintText == null) {
            activity.runOnUiThread(new MainActivityActions(activity, 8));
            return;
        }
        PrintJob job = new PrintJob(printer, 203, activity.printScale, activity.charsPerLine);
        job.setText(activity.pendingPrintText);
        new AsyncPrintTask(activity, new PrintJobCallbacks(activity, 0), 0).execute(job);
    }
}
