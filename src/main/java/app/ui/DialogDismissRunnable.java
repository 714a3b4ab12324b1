/*
 * Runnable that ends a Wi-Fi printer search by dismissing its dialog and opening the Wi-Fi printer
 * picker; action chooses what target is. With action 0 the target is MainActivity: the NSD
 * discovery is stopped, discoveredPrinters is copied under its lock, and the picker gets that
 * copy. Any other action treats the target as an NsdDiscoveryListener and opens the picker with an
 * empty list.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.nsd.NsdManager;

import com.bit.erp4billingpos.MainActivity;

import java.util.ArrayList;

public final class DialogDismissRunnable implements Runnable {
    public final int action;
    public final AlertDialog dialog;
    public final boolean flag;
    /**
     * Either a MainActivity or an NsdDiscoveryListener, matching action; a mismatch fails the cast
     * in run.
     */
    public final Object target;

    public DialogDismissRunnable(Object activity, AlertDialog alertDialog, boolean isConnect, int action) {
        this.action = action;
        this.target = activity;
        this.dialog = alertDialog;
        this.flag = isConnect;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                Dialog dialog = this.dialog;
                boolean isConnect = flag;
                NsdManager nsdManager = mainActivity.nsdManager;
                if (nsdManager != null && mainActivity.nsdDiscoveryListener != null) {
                    try {
                        nsdManager.stopServiceDiscovery(mainActivity.nsdDiscoveryListener);
                    } catch (Exception unused) {
                    }
                    mainActivity.nsdDiscoveryListener = null;
                }
                ArrayList printers = new ArrayList();
                // Copying under the same lock gives the picker a fixed list even if other code
                // still adds to the shared one.
                synchronized (mainActivity.discoveredPrinters) {
                    printers.addAll(mainActivity.discoveredPrinters);
                }
                // If the dialog is no longer showing, nothing is dismissed and no picker opens.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    mainActivity.showWifiPrinterPicker(printers, isConnect);
                }
                break;
            default:
                NsdDiscoveryListener listener = (NsdDiscoveryListener) target;
                listener.getClass();
                Dialog dialog1 = this.dialog;
                // Unlike action 0, the picker here opens whether or not the dialog was still
                // showing.
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                listener.activity.showWifiPrinterPicker(new ArrayList<>(), flag);
        }
    }
}
