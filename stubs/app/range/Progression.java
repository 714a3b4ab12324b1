// Stand-in for Kotlin's IntProgression.
package app.range;

/**
 * The first commit's IntProgression with its last value also named last.
 */
public class Progression extends IntProgression {
    public final int last;

    public Progression(int start, int end, int step) {
        super(start, end, step);
        this.last = endInclusive;
    }
}
