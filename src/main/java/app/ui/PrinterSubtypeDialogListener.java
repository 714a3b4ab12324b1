package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;
import android.webkit.ValueCallback;

import com.bit.erp4billingpos.MainActivity;

/**
 * Dialog handler for the Wi-Fi printer step. The reconnect flag is passed on unchanged to
 * whichever step follows.
 */
public final class PrinterSubtypeDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final boolean reconnect;

    public PrinterSubtypeDialogListener(MainActivity activity, boolean z, int i) {
        this.action = i;
        this.activity = activity;
        this.reconnect = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        boolean z = this.reconnect;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                ValueCallback valueCallback = MainActivity.filePathCallback;
                mainActivity.getClass();
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", 0).edit();
                // Here i is the tapped item's index. It is stored as WIFI_PRINTER_SUBTYPE before
                // discovery starts.
                editorEdit.putInt("WIFI_PRINTER_SUBTYPE", i);
                editorEdit.apply();
                dialogInterface.dismiss();
                mainActivity.discoverWifiPrinters(z);
                return;
            default:
                ValueCallback valueCallback2 = MainActivity.filePathCallback;
                NsdManager nsdManager = mainActivity.nsdManager;
                // Stops any running NSD discovery before the manual IP dialog opens. A failed stop
                // is ignored.
                if (nsdManager != null && mainActivity.nsdDiscoveryListener != null) {
                    try {
                        nsdManager.stopServiceDiscovery(mainActivity.nsdDiscoveryListener);
                    } catch (Exception unused) {
                    }
                    // Clearing the listener marks discovery as stopped, so a later path does not
                    // stop it a second time.
                    mainActivity.nsdDiscoveryListener = null;
                }
                mainActivity.showWifiPrinterIpDialog(z);
                return;
        }
    }
}
