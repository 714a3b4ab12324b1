// Stand-in for Play Services' phenotype flag loader; there is no flag provider here, so b() loads an empty map.
package com.google.android.gms.internal.clearcut;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads flag values; e caches the loaded map and d guards that cache.
 */
public final class PhenotypeFlagLoader {
    public final Object d = new Object();
    public volatile Map e;

    public final HashMap b() {
        return new HashMap();
    }
}
