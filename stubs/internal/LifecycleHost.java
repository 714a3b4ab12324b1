// Stand-in for Play Services' LifecycleFragment.
package internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.HashMap;

/**
 * Holds an activity's lifecycle callbacks by tag.
 */
public final class LifecycleHost {
    public final HashMap<String, LifecycleCallback> callbacks = new HashMap<>();

    public final <T extends LifecycleCallback> T getCallback(Class<T> type, String tag) {
        return type.cast(callbacks.get(tag));
    }
}
