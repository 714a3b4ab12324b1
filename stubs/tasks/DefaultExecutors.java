// Stand-in for Play Services' TaskExecutors.
package tasks;

import executor.TaskExecutor;

/**
 * The main-thread executor for task listeners.
 */
public final class DefaultExecutors {
    public static final TaskExecutor main = new TaskExecutor();
}
