// Stand-in for Kotlin's IntRange.
package app.range;

/**
 * start..endInclusive with step 1.
 */
public final class IndexRange extends Progression {
    public IndexRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
