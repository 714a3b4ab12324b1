// Stand-in for Play Services' phenotype flag; no debug-flag host here, so canReadDebugFlag() is false.
package com.google.android.gms.internal.clearcut;

/**
 * A configuration flag and its key in the loaded flag map.
 */
public final class PhenotypeFlag {
    public final String key;

    public PhenotypeFlag(String key) {
        this.key = key;
    }

    /**
     * Whether the debug flag that disables caching may be read.
     */
    public static boolean canReadDebugFlag() {
        return false;
    }
}
