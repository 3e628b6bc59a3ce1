package c.j;

import kotlin.random.Random;

/**
 * Public entry points that pass their arguments to h unchanged.
 */
public final class RangesKt extends h {
    public static int coerceAtLeast(int receiver, int minimumValue) {
        return h.coerceAtLeast(receiver, minimumValue);
    }

    public static int random(IntRange receiver, Random random) {
        return h.random(receiver, random);
    }
}
