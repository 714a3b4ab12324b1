// Stand-in for AndroidX's SavedStateHandle: values in regular, saved-state providers in savedStateProviders, flows in flows.
package androidx.lifecycle;

import java.util.LinkedHashMap;

public final class SavedStateHandle {
    public final LinkedHashMap regular = new LinkedHashMap();
    public final LinkedHashMap savedStateProviders = new LinkedHashMap();
    public final LinkedHashMap flows = new LinkedHashMap();

    /** Stores value under key (note the order). */
    public void put(Object value, String key) {
        regular.put(key, value);
    }
}
