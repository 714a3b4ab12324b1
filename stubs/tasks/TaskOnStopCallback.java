// Stand-in for Play Services' task on-stop lifecycle callback.
package tasks;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import internal.LifecycleHost;

import java.util.ArrayList;

/**
 * Keeps the task listener entries bound to an activity.
 */
public final class TaskOnStopCallback extends LifecycleCallback {
    /**
     * Unlike Play Services, there is no onStop override here, so stored entries are never
     * cancelled.
     */
    private final ArrayList<ListenerEntry> entries = new ArrayList<>();

    public TaskOnStopCallback(LifecycleHost host) {
        super(host, "TaskOnStopCallback");
    }

    public static TaskOnStopCallback i(Activity activity) {
        LifecycleHost host = b(activity);
        synchronized (host) {
            TaskOnStopCallback callback = host.getCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
            return callback != null ? callback : new TaskOnStopCallback(host);
        }
    }

    public final synchronized void j(ListenerEntry entry) {
        entries.add(entry);
    }
}
