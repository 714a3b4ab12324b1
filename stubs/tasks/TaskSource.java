// Stand-in for Play Services' TaskCompletionSource; it only records the failure.
package tasks;

/**
 * Completes a task; exception holds the failure it was completed with, or null.
 */
public final class TaskSource {
    public Exception exception;

    public final void setException(Exception exception) {
        this.exception = exception;
    }
}
