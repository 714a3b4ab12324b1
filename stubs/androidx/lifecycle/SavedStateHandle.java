// Stand-in for AndroidX's SavedStateHandle (obfuscated names): values in a, saved-state providers in c, flows in d.
package androidx.lifecycle;

import java.util.LinkedHashMap;

public final class j0_2 {
    public final LinkedHashMap a = new LinkedHashMap();
    public final LinkedHashMap c = new LinkedHashMap();
    public final LinkedHashMap d = new LinkedHashMap();

    /** Stores value under key (note the order). */
    public void put(Object value, String key) {
        a.put(key, value);
    }
}
