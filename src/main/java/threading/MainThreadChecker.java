/*
 * Tells whether the calling thread is the main looper's thread by comparing Thread objects; it
 * also holds a lock object.
 */
package threading;

import android.os.Looper;

import java.util.concurrent.Executors;

import print.LibraryHelpers;

public final class MainThreadChecker extends LibraryHelpers {
    public final Object lock = new Object();

    public MainThreadChecker() {
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
