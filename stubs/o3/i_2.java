// Stand-in for Material Components' SnackbarManager.Callback of a snackbar.
package o3;

/**
 * Shows or hides its snackbar's view when the manager says so, and reports back.
 */
public final class i_2 {
    public final o snackbar;

    public i_2(o snackbar) {
        this.snackbar = snackbar;
    }

    public void show() {
        snackbar.parent.addView(snackbar.i);
        r_2.b().onShown(this);
    }

    /**
     * event: 1 action clicked, 2 timed out, 4 replaced by the next snackbar.
     */
    public void dismiss(int event) {
        snackbar.parent.removeView(snackbar.i);
        r_2.b().onDismissed(this);
    }
}
