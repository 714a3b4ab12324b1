// Stand-in for Material Components' SnackbarManager.Callback of a snackbar.
package com.google.android.material.snackbar;

/**
 * Shows or hides its snackbar's view when the manager says so, and reports back.
 */
public final class SnackbarManagerCallback {
    public final Snackbar snackbar;

    public SnackbarManagerCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public void show() {
        snackbar.parent.addView(snackbar.view);
        SnackbarManager.getInstance().onShown(this);
    }

    /**
     * event: 1 action clicked, 2 timed out, 4 replaced by the next snackbar.
     */
    public void dismiss(int event) {
        snackbar.parent.removeView(snackbar.view);
        SnackbarManager.getInstance().onDismissed(this);
    }
}
