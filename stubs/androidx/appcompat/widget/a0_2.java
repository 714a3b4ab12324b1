// Stand-in for an R8-merged AndroidX helper class (obfuscated name): a saved-state entry release.
package androidx.appcompat.widget;

public final class a0_2 {
    /** Releases an entry removed from a saved-state handle; the entries here hold nothing to release. */
    public static void l(Object removed) {
    }
}
