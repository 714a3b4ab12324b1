package app.callback;

import android.util.Log;

import com.bit.erp4billingpos.MainActivity;

import app.print.PrintJobListener;
import app.ui.HardwareEventReceiver;

/**
 * Result of the USB print that HardwareEventReceiver 0 starts once the USB permission arrives:
 * finishing clears MainActivity's pending text.
 */
public final class RetryCallback extends PrintJobListener {
    public final HardwareEventReceiver receiver;

    public RetryCallback(int kind, HardwareEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onPrintError(int errorCode) {
        Log.e("USB_PRINT", "USB print error: " + errorCode);
    }

    @Override
    public final void onPrintFinished() {
        ((MainActivity) this.receiver.target).pendingPrintText = null;
    }
}
