// Stand-in for Material Components' SnackbarManager.SnackbarRecord.
package com.google.android.material.snackbar;

import java.lang.ref.WeakReference;

/**
 * One queued snackbar: its callback (weakly held) and its timeout.
 */
public final class SnackbarRecord {
    public final WeakReference<SnackbarManagerCallback> callback;
    public int duration;

    public SnackbarRecord(int duration, SnackbarManagerCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
