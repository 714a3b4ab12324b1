// Stand-in for Play Services' status-callback binder; it receives nothing here.
package location;

import android.os.Binder;

import tasks.TaskSource;

/**
 * Binder through which the service would report the call's status; on success the task would
 * get result.
 */
public final class StatusCallback extends Binder {
    public final Object result;
    public final TaskSource source;

    public StatusCallback(Object result, TaskSource source) {
        this.result = result;
        this.source = source;
    }
}
