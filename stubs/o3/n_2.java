// Stand-in for Material Components' Snackbar action click wrapper.
package o3;

import android.view.View;

/**
 * Runs the action, then dismisses the snackbar.
 */
public final class n_2 implements View.OnClickListener {
    public final o snackbar;
    public final View.OnClickListener listener;

    public n_2(o snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        r_2.b().dismiss(snackbar.s, 1);
    }
}
