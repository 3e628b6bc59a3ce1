/*
 * Static int range helpers: coerceAtLeast raises a value to a floor, and random draws from an
 * IntRange through RandomKt.nextInt.
 */
package c.j;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import c.i.RandomKt;

import java.util.NoSuchElementException;

class RangesKt___RangesKt extends RangesKt__RangesKt {
    public static int coerceAtLeast(int receiver, int minimumValue) {
        // Example: coerceAtLeast(-3, 0) is 0 and coerceAtLeast(7, 0) is 7.
        return receiver < minimumValue ? minimumValue : receiver;
    }
    
    public static int random(IntRange receiver, Random random) {
        // A null receiver or Random fails here, before any draw.
        Intrinsics.checkParameterIsNotNull(receiver, "$this$random");
        Intrinsics.checkParameterIsNotNull(random, "random");
        // Callers see NoSuchElementException instead of IllegalArgumentException, with the message
        // kept.
        try {
            return RandomKt.nextInt(random, receiver);
        }
        catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
