// Stand-in for Play Services' task listener queue.
package common;

import java.util.ArrayDeque;

import tasks.ListenerEntry;

/**
 * Listeners waiting for a task's result.
 */
public final class ListenerQueue {
    private final ArrayDeque<ListenerEntry> entries = new ArrayDeque<>();

    public final synchronized void add(ListenerEntry entry) {
        entries.add(entry);
    }

    public final synchronized ListenerEntry poll() {
        return entries.poll();
    }
}
