/*
 * Reports the end of an asynchronous print job for MainActivity. It logs under a tag chosen by
 * mode: 0 for ESC/POS output and any other value for WiFi printing.
 */
package app.ui;

import android.util.Log;

import com.bit.erp4billingpos.MainActivity;

import app.print.PrintJobListener;

public final class PrintJobCallbacks extends PrintJobListener {
    public final int mode;
    public final MainActivity activity;

    public PrintJobCallbacks(MainActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
    // mode 0 reports ESC/POS print results, any other mode WiFi print results

    @Override
    public final void onPrintError(int errorCode) {
        switch (mode) {
            case 0: {
                // Mode 0 logs a fixed message, and only the WiFi mode includes the error code.
                Log.e("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : An error occurred !");
                break;
            }
            default: {
                Log.e("TCP_PRINT", "WiFi print error: " + errorCode);
                break;
            }
        }
    }

    @Override
    public final void onPrintFinished() {
        switch (mode) {
            case 0: {
                Log.i("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : Print is finished !");
                // In both modes, success clears pendingPrintText. An error leaves it set.
                this.activity.pendingPrintText = null;
                return;
            }
            default: {
                this.activity.pendingPrintText = null;
                return;
            }
        }
    }
}
