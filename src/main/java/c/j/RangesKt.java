package c.j;

import kotlin.random.Random;

/**
 * Public entry points that pass their arguments to RangesKt___RangesKt unchanged.
 */
public final class RangesKt extends RangesKt___RangesKt {
    public static int coerceAtLeast(int receiver, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(receiver, minimumValue);
    }

    public static int random(IntRange receiver, Random random) {
        return RangesKt___RangesKt.random(receiver, random);
    }
}
