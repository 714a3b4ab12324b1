/*
 * Holds an arithmetic progression of ints from start by step and stores the last value that is
 * actually reachable as endInclusive. It hands out IntProgressionIterator instances over those
 * three values. The constructor rejects a zero step, and also Integer.MIN_VALUE, whose negation
 * would overflow.
 */
package app.range;

import app.marker.IterationMarker;

import java.util.Iterator;

public abstract class IntProgression implements Iterable, IterationMarker {
    public final int start;
    public final int step;
    public final int endInclusive;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.start = start;
        // Move the end back to the last value reachable from start with this step.
        if (step > 0) {
            // When start is not below end, the end is kept as given. An empty range, where start
            // is above end, is caught later by the iterator.
            if (start < end) {
                // Java's % keeps the dividend's sign, so each remainder is shifted to be
                // non-negative. Example: start 1, end 9, step 3. 9 mod 3 is 0 and 1 mod 3 is 1, so
                // the difference is (0-1)%3 = -1, which becomes 2. The end drops to 7, giving 1,
                // 4, 7.
                int endRemainder = end % step;
                int endMod = endRemainder < 0 ? endRemainder + step : endRemainder;
                int startRemainder = start % step;
                int difference = (endMod - (startRemainder < 0 ? startRemainder + step : startRemainder)) % step;
                end -= difference < 0 ? difference + step : difference;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                // Negative steps mirror the positive case using -step. Example: start 10, end 1,
                // step -4. 10 mod 4 is 2 and 1 mod 4 is 1, so the difference is 1 and the end
                // rises to 2, giving 10, 6, 2.
                int negatedStep = -step;
                int startRemainder = start % negatedStep;
                int startMod = startRemainder < 0 ? startRemainder + negatedStep : startRemainder;
                int endRemainder = end % negatedStep;
                int difference = (startMod - (endRemainder < 0 ? endRemainder + negatedStep : endRemainder)) % negatedStep;
                end += difference < 0 ? difference + negatedStep : difference;
            }
        }
        this.endInclusive = end;
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.start, this.endInclusive, this.step);
    }
}
