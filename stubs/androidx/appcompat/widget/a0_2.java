// Stand-in for an R8-merged AndroidX helper class (obfuscated name): string concatenation and a saved-state entry release.
package androidx.appcompat.widget;

public final class a0_2 {
    public static String g(String a, String b, String c) {
        return a + b + c;
    }

    /** Releases an entry removed from a saved-state handle; the entries here hold nothing to release. */
    public static void l(Object removed) {
    }
}
