// Stand-in for Play Services' Preconditions (a null check).
package checks;

public final class PermissionRequester {
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
