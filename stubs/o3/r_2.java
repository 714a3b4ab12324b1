// Stand-in for Material Components' SnackbarManager.
package o3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * One snackbar shows at a time: c is the current record, d the next. Under lock a; b posts the
 * timeouts on the main thread.
 */
public final class r_2 {
    private static r_2 instance;
    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        timeout((q_2) message.obj);
        return true;
    });
    public q_2 c;
    public q_2 d;

    public static synchronized r_2 b() {
        if (instance == null) {
            instance = new r_2();
        }
        return instance;
    }

    /**
     * Whether callback's snackbar is the current one.
     */
    public boolean c(i_2 callback) {
        return c != null && callback != null && c.a.get() == callback;
    }

    /**
     * Schedules the record's timeout: -2 never, -1 1.5 s, 0 2.75 s, else its own ms.
     */
    public void f(q_2 record) {
        if (record.b == -2) {
            return;
        }
        int delay = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, 0, record), delay);
    }

    /**
     * Dismisses the record's snackbar with event; false when its callback is gone.
     */
    public boolean a(q_2 record, int event) {
        i_2 callback = record.a.get();
        if (callback == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /**
     * Makes the next record current and shows it.
     */
    public void g() {
        if (d != null) {
            c = d;
            d = null;
            i_2 callback = c.a.get();
            if (callback != null) {
                callback.show();
            } else {
                c = null;
            }
        }
    }

    public void onShown(i_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                f(c);
            }
        }
    }

    public void onDismissed(i_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                g();
            }
        }
    }

    public void dismiss(i_2 callback, int event) {
        synchronized (a) {
            if (c(callback)) {
                a(c, event);
            }
        }
    }

    private void timeout(q_2 record) {
        synchronized (a) {
            if (c == record) {
                a(record, 2);
            }
        }
    }
}
