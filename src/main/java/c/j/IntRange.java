/*
 * A step-1 int progression with value equality, hashing and a "first..last" text form.
 */
package c.j;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    static {
        new Companion(null);
        new IntRange(1, 0);
    }
    
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
    
    /**
     * Every empty range equals every other empty range, whatever its bounds. This matches
     * hashCode, which returns -1 for all of them.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            if (isEmpty() && ((IntRange)other).isEmpty()) {
                return true;
            }
            if (getFirst() == ((IntRange)other).getFirst() && getLast() == ((IntRange)other).getLast()) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: 2..7 hashes to 2 * 31 + 7 = 69.
        return getFirst() * 31 + getLast();
    }
    
    public boolean isEmpty() {
        return getFirst() > getLast();
    }
    
    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
