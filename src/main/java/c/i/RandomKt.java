/*
 * Draws a uniform int from an inclusive IntRange through kotlin.random.Random's half-open
 * nextInt(from, until).
 */
package c.i;

import c.j.IntRange;
import kotlin.random.Random;

public final class RandomKt {
    /**
     * A random int from the whole range, both ends included. An empty range is refused.
     */
    public static int nextInt(Random random, IntRange range) {
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        // nextInt(from, until) excludes until, so the last element needs until = last + 1, which
        // overflows at Int.MAX_VALUE; the range is then shifted down by one.
        if (range.getLast() < Integer.MAX_VALUE) {
            // Example: range 1..6 calls nextInt(1, 7).
            return random.nextInt(range.getFirst(), range.getLast() + 1);
        }
        if (range.getFirst() > Integer.MIN_VALUE) {
            // Example: 5..Int.MAX_VALUE draws from 4 until MAX_VALUE and adds 1, giving 5 through
            // MAX_VALUE.
            return random.nextInt(range.getFirst() - 1, range.getLast()) + 1;
        }
        // Only the full int range gets here, and every int belongs to it.
        return random.nextInt();
    }
}
