/*
 * Handles the choice in a printer list dialog: positions below printers.size() pick a discovered
 * network printer, whose host address and port are saved in the "ER4USALEPOS" preferences, and the
 * position just past the list opens manual IP entry. When rememberChoice is set, printing starts
 * right after a printer is saved.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.nsd.NsdServiceInfo;

import com.bit.erp4billingpos.MainActivity;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public final class PrinterSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List<NsdServiceInfo> printers;
    public final boolean rememberChoice;

    public PrinterSelectListener(MainActivity activity, ArrayList<NsdServiceInfo> printers, boolean rememberChoice) {
        this.activity = activity;
        this.printers = printers;
        this.rememberChoice = rememberChoice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog has one more item than printers; with two printers, index 2 is the manual
        // entry.
        if (which == printers.size()) {
            activity.showWifiPrinterIpDialog(rememberChoice);
        } else {
            NsdServiceInfo chosen = printers.get(which);
            // getInstance is called before each use of the static AppPrefs.context that the editor
            // is taken from.
            AppPrefs.getInstance(activity);
            String hostAddress = chosen.getHost().getHostAddress();
            SharedPreferences.Editor editor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
            editor.putString("WIFI_PRINTER_IP", hostAddress);
            editor.apply();
            AppPrefs.getInstance(activity);
            int port = chosen.getPort();
            SharedPreferences.Editor portEditor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
            portEditor.putInt("WIFI_PRINTER_PORT", port);
            portEditor.apply();
            // Both values are applied before printing starts; apply updates the in-memory
            // preferences at once, so reads of them made after this see the new address and port.
            if (rememberChoice) {
                activity.printToWifiPrinter();
            }
        }
    }
}
