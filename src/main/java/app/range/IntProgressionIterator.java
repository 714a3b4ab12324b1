/*
 * Walks a progression from first to last by step and depends on last being exactly reachable from
 * first, as IntProgression ensures. hasNextValue starts true only when the range is non-empty in
 * the step's direction. For an empty range, nextValue is set to last.
 */
package app.range;

import app.marker.IterationMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, IterationMarker {
    public final int end;
    public boolean hasNextValue;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasNext = false;
        if (step > 0) {
            if (first <= last) {
                hasNext = true;
            }
        } else if (first >= last) {
            hasNext = true;
        }
        this.hasNextValue = hasNext;
        // With an empty range, nextValue equals end while hasNextValue is false, so the first
        // nextInt call throws.
        this.nextValue = !hasNext ? last : first;
    }

    @Override
    public final Object next() {
        return nextInt();
    }

    public final Object nextInt() {
        int value = this.nextValue;
        // Reaching end returns that value once and clears hasNextValue, and any later call throws
        // NoSuchElementException. Stopping on equality with end, instead of adding step past it,
        // keeps nextValue from overflowing near Integer.MAX_VALUE.
        if (value == this.end) {
            if (this.hasNextValue) {
                this.hasNextValue = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }

    @Override
    public final void remove() {
        // Removal always fails with UnsupportedOperationException, because the progression is
        // read-only.
        throwUnsupported();
        throw null;
    }

    public final void throwUnsupported() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }
}
