// Stand-in for Material Components' SnackbarManager.SnackbarRecord.
package o3;

import java.lang.ref.WeakReference;

/**
 * One queued snackbar: its callback (weakly held) and its timeout b.
 */
public final class q_2 {
    public final WeakReference<i_2> a;
    public int b;

    public q_2(int duration, i_2 callback) {
        this.a = new WeakReference<>(callback);
        this.b = duration;
    }
}
