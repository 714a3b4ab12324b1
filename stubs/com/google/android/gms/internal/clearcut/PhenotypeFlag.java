// Stand-in for Play Services' phenotype flag; no debug-flag host here, so f() is false.
package com.google.android.gms.internal.clearcut;

/**
 * A configuration flag; b is its key in the loaded flag map.
 */
public final class PhenotypeFlag {
    public final String b;

    public PhenotypeFlag(String key) {
        this.b = key;
    }

    /**
     * Whether the debug flag that disables caching may be read.
     */
    public static boolean f() {
        return false;
    }
}
