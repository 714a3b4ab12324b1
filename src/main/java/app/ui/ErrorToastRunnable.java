/*
 * Runnable that reports an exception to the user as a short toast on MainActivity. Action 0 shows
 * the exception's localized message as it is; any other action prefixes it with a printer-init
 * failure text.
 */
package app.ui;

import android.widget.Toast;

import com.bit.erp4billingpos.MainActivity;

public final class ErrorToastRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;
    /**
     * Read in both branches of run, so it must not be null.
     */
    public final Exception error;

    public ErrorToastRunnable(MainActivity mainActivity, Exception error, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.error = error;
    }

    @Override
    public final void run() {
        Exception error = this.error;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                mainActivity.getClass();
                Toast.makeText(mainActivity, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                return;
            default:
                mainActivity.getClass();
                Toast.makeText(mainActivity, "Printer init failed: " + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
