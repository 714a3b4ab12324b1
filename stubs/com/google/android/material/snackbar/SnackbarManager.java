// Stand-in for Material Components' SnackbarManager.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * One snackbar shows at a time: currentSnackbar and nextSnackbar. The queue changes under lock;
 * handler posts the timeouts on the main thread.
 */
public final class SnackbarManager {
    private static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((SnackbarRecord) message.obj);
        return true;
    });
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbar(SnackbarManagerCallback callback) {
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    /**
     * Schedules the record's timeout: -2 never, -1 1.5 s, 0 2.75 s, else its own ms.
     */
    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int delay = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), delay);
    }

    /**
     * Dismisses the record's snackbar with event; false when its callback is gone.
     */
    public boolean cancelSnackbar(SnackbarRecord record, int event) {
        SnackbarManagerCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextSnackbar() {
        if (nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            SnackbarManagerCallback callback = currentSnackbar.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                currentSnackbar = null;
            }
        }
    }

    public void onShown(SnackbarManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbar(callback)) {
                scheduleTimeout(currentSnackbar);
            }
        }
    }

    public void onDismissed(SnackbarManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbar(callback)) {
                currentSnackbar = null;
                showNextSnackbar();
            }
        }
    }

    public void dismiss(SnackbarManagerCallback callback, int event) {
        synchronized (lock) {
            // A callback that is only queued as next is not dismissed in this stub, unlike
            // Material's SnackbarManager, which cancels that record too.
            if (isCurrentSnackbar(callback)) {
                cancelSnackbar(currentSnackbar, event);
            }
        }
    }

    private void timeout(SnackbarRecord record) {
        synchronized (lock) {
            // Only the current record times out in this stub, unlike Material's SnackbarManager,
            // which also cancels the queued next record when its timeout fires.
            if (currentSnackbar == record) {
                cancelSnackbar(record, 2);
            }
        }
    }
}
