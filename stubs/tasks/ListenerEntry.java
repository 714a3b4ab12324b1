// Stand-in for Play Services' task success/failure listener entries.
package tasks;

import executor.TaskExecutor;

/**
 * A listener and the executor it runs on. The three-argument form hears a success, the
 * two-argument form a failure.
 */
public final class ListenerEntry {
    /**
     * Receives a task's result or its failure.
     */
    public interface Listener {
        void onSuccess(Object result);

        void onFailure(Exception error);
    }

    public final TaskExecutor executor;
    public final Listener listener;
    public final boolean forSuccess;

    public ListenerEntry(TaskExecutor executor, Listener listener, int kind) {
        this.executor = executor;
        this.listener = listener;
        forSuccess = true;
    }

    public ListenerEntry(TaskExecutor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
        forSuccess = false;
    }

    final void dispatch(TaskImpl task) {
        if (forSuccess && task.exception == null) {
            executor.execute(() -> listener.onSuccess(task.result));
        } else if (!forSuccess && task.exception != null) {
            executor.execute(() -> listener.onFailure(task.exception));
        }
    }
}
