package threading;

import android.os.Looper;

import java.util.concurrent.Executors;

import print.PrintJobListener;

public final class MainThreadChecker extends PrintJobListener {
    public final Object lock = new Object();

    public MainThreadChecker() {
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    /**
     * True only on the thread that owns the main Looper, whatever Looper the caller has.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
