package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import com.bit.erp4billingpos.MainActivity;

/**
 * Action 0 confirms the printing toggle, action 1 chooses the printer type, and any other action
 * can turn printing off.
 */
public final class PrinterTypeDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final boolean flag;

    public PrinterTypeDialogListener(MainActivity activity, boolean z, int i) {
        this.action = i;
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        MainActivity mainActivity = this.activity;
        boolean z = this.flag;
        switch (i2) {
            case 0:
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                // Confirming an enable also opens the printer type choice. Confirming a disable
                // only stores the flag.
                if (z) {
                    prefs.AppPrefs.setPrintingEnabled(true);
                    ValueCallback valueCallback = MainActivity.filePathCallback;
                    mainActivity.showPrinterTypeDialog();
                } else {
                    prefs.AppPrefs.setPrintingEnabled(false);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                prefs.AppPrefs.getInstance(mainActivity).getClass();
                SharedPreferences.Editor editorEdit = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", 0).edit();
                // i is the tapped index, saved as PRINTER_TYPE. 0 calls connectPrinter, 1 calls
                // connectUsbPrinter only when the flag is set, and 2 opens the Wi-Fi type dialog.
                // Any other index is saved but leaves the dialog open.
                editorEdit.putInt("PRINTER_TYPE", i);
                editorEdit.apply();
                if (i == 0) {
                    dialogInterface.dismiss();
                    mainActivity.connectPrinter(z);
                } else if (i != 1) {
                    if (i == 2) {
                        dialogInterface.dismiss();
                        ValueCallback valueCallback2 = MainActivity.filePathCallback;
                        mainActivity.showWifiPrinterTypeDialog(z);
                    }
                } else {
                    dialogInterface.dismiss();
                    if (z) {
                        mainActivity.connectUsbPrinter();
                    }
                }
                return;
            default:
                // Only when the flag is set does this turn printing off and store PRINTER_TYPE 3,
                // a value the action 1 branch does not handle. The dialog closes either way.
                if (z) {
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    prefs.AppPrefs.setPrintingEnabled(false);
                    prefs.AppPrefs.getInstance(mainActivity).getClass();
                    SharedPreferences.Editor editorEdit2 = prefs.AppPrefs.context.getSharedPreferences("ER4USALEPOS", 0).edit();
                    editorEdit2.putInt("PRINTER_TYPE", 3);
                    editorEdit2.apply();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
