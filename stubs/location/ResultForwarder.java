// Stand-in for Play Services' result-forwarding binder; it receives nothing here.
package location;

import android.os.Binder;

import tasks.TaskSource;

/**
 * Binder through which the service would report the result to the task.
 */
public final class ResultForwarder extends Binder {
    public final TaskSource source;
    public final CallbackTransport transport;

    public ResultForwarder(TaskSource source, CallbackTransport transport) {
        this.source = source;
        this.transport = transport;
    }
}
