/*
 * Represents an arithmetic sequence of ints from a start value by a non-zero step. The last
 * element is computed once in the constructor, so iteration can stop by testing for equality.
 * Example: start 1, end 10, step 4 stores last 9, giving 1, 5, 9.
 */
package c.j;

import kotlin.collections.IntIterator;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.markers.KMappedMarker;

public class IntProgression implements Iterable<Integer>, KMappedMarker {
    static {
        new Companion(null);
    }

    // last element actually reached by stepping from start
    private final int end;
    private final int start;
    private final int step;

    /**
     * Each call returns a fresh iterator, so the progression can be walked more than once.
     */
    @Override
    public IntIterator iterator() {
        return new IntProgressionIterator(this.start, this.end, this.step);
    }

    public IntProgression(int start, int endInclusive, int step) {
        // A step of zero would never advance. Integer.MIN_VALUE is rejected because -MIN_VALUE
        // overflows back to itself.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.start = start;
            this.end = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
            this.step = step;
        }
    }

    public final int getFirst() {
        return this.start;
    }

    public final int getLast() {
        return this.end;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
