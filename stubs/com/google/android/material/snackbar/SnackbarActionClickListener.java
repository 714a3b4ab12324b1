// Stand-in for Material Components' Snackbar action click wrapper.
package com.google.android.material.snackbar;

import android.view.View;

/**
 * Runs the action, then dismisses the snackbar.
 */
public final class SnackbarActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        SnackbarManager.getInstance().dismiss(snackbar.managerCallback, 1);
    }
}
