// Stand-in for Play Services' task listener executor.
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs task listeners on the main thread.
 */
public final class TaskExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
