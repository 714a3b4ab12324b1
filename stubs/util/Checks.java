// Stand-in for Play Services' Preconditions.
package util;

import java.util.Objects;

/**
 * Null check.
 */
public final class Checks {
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }
}
