package f;

import com.bit.erp4billingpos.MainActivity;

/**
 * Kind 7 (the menu's reload item) reloads the current page; it is the only kind used.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.webView.reload();
    }
}
