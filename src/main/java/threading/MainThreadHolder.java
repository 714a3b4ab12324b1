/*
 * Lazily created singleton that passes main-thread checks to one MainThreadChecker. It uses
 * double-checked locking on a volatile field, so calls after the first skip the lock.
 */
package threading;

import print.LibraryHelpers;

public final class MainThreadHolder extends LibraryHelpers {
    public static volatile MainThreadHolder instance;
    public final MainThreadChecker guard = new MainThreadChecker();

    public static MainThreadHolder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadHolder.class) {
            if (instance == null) {
                instance = new MainThreadHolder();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        return this.guard.isMainThread();
    }
}
