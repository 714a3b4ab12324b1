// Stand-in for Play Services' phenotype flag loader; there is no flag provider here, so loadFlags() loads an empty map.
package com.google.android.gms.internal.clearcut;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads flag values; cachedFlags caches the loaded map and lock guards that cache.
 */
public final class PhenotypeFlagLoader {
    public final Object lock = new Object();
    public volatile Map cachedFlags;

    public final HashMap loadFlags() {
        return new HashMap();
    }
}
