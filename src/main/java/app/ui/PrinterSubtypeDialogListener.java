/*
 * Handles two choices in the Wi-Fi printer subtype step of MainActivity. Action 0 saves the tapped
 * subtype index, closes the dialog and starts network discovery of Wi-Fi printers. Any other
 * action stops a running NSD discovery and switches to manual IP entry instead. reconnect is
 * passed unchanged to whichever step comes next.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;

import com.bit.erp4billingpos.MainActivity;

public final class PrinterSubtypeDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final boolean reconnect;

    public PrinterSubtypeDialogListener(MainActivity activity, boolean reconnect, int action) {
        this.action = action;
        this.activity = activity;
        this.reconnect = reconnect;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean reconnect = this.reconnect;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                mainActivity.getClass();
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                // Here which is the tapped item's index. It is stored as WIFI_PRINTER_SUBTYPE before
                // discovery starts.
                editorEdit.putInt("WIFI_PRINTER_SUBTYPE", which);
                editorEdit.apply();
                dialogInterface.dismiss();
                // The subtype is applied before discovery starts.
                mainActivity.discoverWifiPrinters(reconnect);
                return;
            default:
                NsdManager nsdManager = mainActivity.nsdManager;
                if (nsdManager != null && mainActivity.nsdDiscoveryListener != null) {
                    try {
                        // Stopping is tried only when both a manager and a listener exist. Errors
                        // are ignored, and the listener is cleared either way before the IP dialog
                        // opens.
                        nsdManager.stopServiceDiscovery(mainActivity.nsdDiscoveryListener);
                    } catch (Exception unused) {
                    }
                    mainActivity.nsdDiscoveryListener = null;
                }
                mainActivity.showWifiPrinterIpDialog(reconnect);
                return;
        }
    }
}
