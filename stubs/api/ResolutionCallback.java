// Stand-in for Play Services' error-resolution state: the pending resolution and its manager.
package api;

import java.util.concurrent.atomic.AtomicReference;

public final class ResolutionCallback {
    public final AtomicReference<Object> pendingState = new AtomicReference<>();
    public final ListenerManager manager;

    public ResolutionCallback(ListenerManager manager) {
        this.manager = manager;
    }
}
