/*
 * Handles taps in three printer dialogs of MainActivity, chosen by action. Action 0 answers the
 * enable/disable confirmation: true turns printing on and opens the printer type dialog, false
 * turns it off. Action 1 stores the tapped printer type and routes it to the matching connection
 * step. Any other action turns printing off and stores type 3 when flag is set; without flag it
 * only closes the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.bit.erp4billingpos.MainActivity;

public final class PrinterTypeDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    /**
     * Its meaning depends on action. For 0 it is the enable choice. For 1 it is passed to
     * connectPrinter and showWifiPrinterTypeDialog and gates connectUsbPrinter. For other actions
     * it decides whether printing is switched off.
     */
    public final boolean flag;

    public PrinterTypeDialogListener(MainActivity activity, boolean flag, int action) {
        this.action = action;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        boolean flag = this.flag;
        switch (this.action) {
            case 0:
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                if (flag) {
                    // The printer type dialog opens only after enabling, and this dialog is
                    // dismissed after it.
                    prefs.AppPrefs.setPrintingEnabled(true);
                    mainActivity.showPrinterTypeDialog();
                } else {
                    prefs.AppPrefs.setPrintingEnabled(false);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                // which is the tapped index, saved as PRINTER_TYPE. 0 calls connectPrinter, 1 calls
                // connectUsbPrinter only when the flag is set, and 2 opens the Wi-Fi type dialog.
                // Any other index is saved but leaves the dialog open.
                editorEdit.putInt("PRINTER_TYPE", which);
                editorEdit.apply();
                if (which == 0) {
                    dialogInterface.dismiss();
                    mainActivity.connectPrinter(flag);
                } else if (which != 1) {
                    if (which == 2) {
                        dialogInterface.dismiss();
                        mainActivity.showWifiPrinterTypeDialog(flag);
                    }
                } else {
                    dialogInterface.dismiss();
                    if (flag) {
                        mainActivity.connectUsbPrinter();
                    }
                }
                return;
            default:
                if (flag) {
                    // Disabling also overwrites PRINTER_TYPE with 3, so any earlier type choice is
                    // lost.
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    prefs.AppPrefs.setPrintingEnabled(false);
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    SharedPreferences.Editor offEditor = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                    offEditor.putInt("PRINTER_TYPE", 3);
                    offEditor.apply();
                }
                // With flag false nothing changes; the dialog just closes.
                dialogInterface.dismiss();
                return;
        }
    }
}
