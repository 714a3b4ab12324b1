// Stand-in for Play Services' Task implementation.
package tasks;

import common.ListenerQueue;

/**
 * Result of an API call. flush hands a completed result to every listener queued so far.
 */
public final class TaskImpl {
    public final ListenerQueue listeners = new ListenerQueue();
    boolean complete;
    Object result;
    Exception exception;

    public final synchronized void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public final synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }

    public final void flush() {
        if (!complete) {
            return;
        }
        ListenerEntry entry;
        while ((entry = listeners.poll()) != null) {
            entry.dispatch(this);
        }
    }
}
