// Stand-in for Play Services' GoogleApi (API entry point).
package api;

import android.content.Context;

import tasks.TaskImpl;

/**
 * Runs an API call on this host and returns its task, completed when the call returns.
 */
public class ApiClient {
    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public final TaskImpl execute(int mode, internal.BuiltCall call) {
        TaskImpl task = new TaskImpl();
        call.body.run(this, task);
        return task;
    }
}
