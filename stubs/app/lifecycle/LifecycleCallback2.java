// Stand-in for a Play Services callback fired by a broadcast.
package app.lifecycle;

public interface LifecycleCallback2 {
    void onEvent();
}
