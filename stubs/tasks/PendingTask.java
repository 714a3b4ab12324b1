// Stand-in for Play Services' Task; callers only pass it along.
package tasks;

public class PendingTask {
}
