/*
 * Checks the project's copies of Kotlin runtime helpers: int ranges and progressions iterate,
 * compare and reject bad steps; random draws cover a range and refuse an empty one;
 * indexOf$default fills skipped arguments from its mask; primitive classes map to boxed types; and
 * toArray copies by iterating. The tests share no state, only the elements helper and the
 * Collection stub.
 */
package c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import c.h.JvmClassMappingKt;
import c.h.c.CollectionToArrayKt;
import c.j.IntProgression;
import c.j.IntRange;
import c.j.RangesKt;
import c.l.StringsKt;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import org.junit.Test;

/** The project's own copies of Kotlin runtime pieces. */
public class RuntimeTest {
    /**
     * Iterates the progression through forEach, so the comparisons below test the iterator itself.
     */
    private static List<Integer> elements(Iterable<Integer> progression) {
        List<Integer> list = new ArrayList<>();
        progression.forEach(list::add);
        return list;
    }

    @Test
    public void rangesAndProgressionsIterateAndCompare() {
        assertEquals(List.of(1, 2, 3), elements(new IntRange(1, 3)));
        assertEquals(List.of(1, 3, 5), elements(new IntProgression(1, 6, 2)));
        // A negative step counts down from 6: 6, 4, 2, then 0 would pass the end 1, so iteration
        // stops.
        assertEquals(List.of(6, 4, 2), elements(new IntProgression(6, 1, -2)));
        // A one-element range at the top of int must stop after MAX_VALUE instead of wrapping
        // round.
        assertEquals(List.of(Integer.MAX_VALUE), elements(new IntRange(Integer.MAX_VALUE, Integer.MAX_VALUE)));
        assertEquals(new IntRange(1, 3), new IntRange(1, 3));
        assertNotEquals(new IntRange(1, 3), new IntRange(1, 4));
        // Every empty range equals every other and hashes alike, whatever its bounds: 5..1 and
        // 1..0 are both empty.
        assertEquals(new IntRange(5, 1), new IntRange(1, 0));
        assertEquals(new IntRange(5, 1).hashCode(), new IntRange(1, 0).hashCode());
        assertEquals("1..3", new IntRange(1, 3).toString());
    }

    @Test
    public void emptyRangesYieldNothingAndAZeroStepIsRefused() {
        Iterator<Integer> empty = new IntRange(1, 0).iterator();
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::next);
        // A step pointing away from the end gives an empty progression, not an error.
        assertTrue(elements(new IntProgression(1, 5, -1)).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(1, 5, 0));
        // MIN_VALUE is refused like zero.
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(1, 5, Integer.MIN_VALUE));
    }

    @Test
    public void randomDrawsFromTheWholeRangeAndRefusesAnEmptyOne() {
        assertEquals(3, RangesKt.random(new IntRange(3, 3), Random.Default));
        boolean[] seen = new boolean[3];
        // Each of the three values misses all 300 draws with chance (2/3)^300, so every slot
        // should be hit.
        for (int i = 0; i < 300; i++) {
            seen[RangesKt.random(new IntRange(0, 2), Random.Default)] = true;
        }
        assertArrayEquals(new boolean[] {true, true, true}, seen);
        // The draw must stay within the range even at the top of int.
        int top = RangesKt.random(new IntRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE), Random.Default);
        assertTrue(top >= Integer.MAX_VALUE - 1);
        NoSuchElementException e = assertThrows(NoSuchElementException.class,
                () -> RangesKt.random(new IntRange(1, 0), Random.Default));
        assertTrue(e.getMessage().contains("empty"));
        assertEquals(0, RangesKt.coerceAtLeast(-3, 0));
        assertEquals(7, RangesKt.coerceAtLeast(7, 0));
    }

    @Test
    public void indexOfTakesItsDefaultsFromTheMask() {
        // Mask 0 keeps every argument: searching from 1 while ignoring case finds 'A' at 3.
        assertEquals(3, StringsKt.indexOf$default("abcA", 'a', 1, true, 0, null));
        assertEquals(-1, StringsKt.indexOf$default("abcb", 'a', 1, false, 0, null));
        // Mask bit 2 resets startIndex to its default 0, so the leading 'a' is found.
        assertEquals(0, StringsKt.indexOf$default("abcA", 'a', 1, true, 2, null));
        // Mask bit 4 resets ignoreCase to false, so 'A' no longer matches.
        assertEquals(-1, StringsKt.indexOf$default("xbcA", 'a', 0, true, 4, null));
        // A negative start behaves as the beginning, and a start past the end gives -1 instead of
        // throwing.
        assertEquals(3, StringsKt.indexOf$default(new StringBuilder("xyzA"), 'a', -5, true, 0, null));
        assertEquals(-1, StringsKt.indexOf$default(new StringBuilder("xyzA"), 'a', 9, true, 0, null));
    }

    @Test
    public void javaObjectTypeBoxesPrimitives() {
        assertEquals(Integer.class, JvmClassMappingKt.getJavaObjectType(Reflection.getOrCreateKotlinClass(int.class)));
        assertEquals(Double.class, JvmClassMappingKt.getJavaObjectType(Reflection.getOrCreateKotlinClass(double.class)));
        // A non-primitive class maps to itself.
        assertEquals(String.class, JvmClassMappingKt.getJavaObjectType(Reflection.getOrCreateKotlinClass(String.class)));
    }

    @Test
    public void toArrayCopiesWhatTheIteratorGives() {
        assertArrayEquals(new Object[] {1, 2}, CollectionToArrayKt.toArray(List.of(1, 2)));
        assertArrayEquals(new Object[0], CollectionToArrayKt.toArray(List.of()));
        Object[] longer = {9, 9, 9, 9};
        // When the array is longer, the slot after the last element is set to null and later slots
        // are left alone.
        assertArrayEquals(new Object[] {1, 2, null, 9}, CollectionToArrayKt.toArray(List.of(1, 2), longer));
        // A too-short array is not filled; a new array of the right length is returned.
        assertArrayEquals(new Object[] {1, 2}, CollectionToArrayKt.toArray(List.of(1, 2), new Object[1]));

        // size() claims 3 but only two elements come, so the result is trimmed.
        Collection lying = new Collection(3, List.of(1, 2));
        assertArrayEquals(new Object[] {1, 2}, CollectionToArrayKt.toArray(lying));
        // size() claims 1 but three come, so the result grows.
        Collection growing = new Collection(1, List.of(1, 2, 3));
        assertArrayEquals(new Object[] {1, 2, 3}, CollectionToArrayKt.toArray(growing));
    }

    /** A collection whose size says otherwise than its iterator. */
    private static final class Collection extends AbstractCollection<Integer> {
        /**
         * Reported by size() whatever the iterator yields.
         */
        private final int size;
        private final List<Integer> elements;

        Collection(int size, List<Integer> elements) {
            this.size = size;
            this.elements = elements;
        }

        @Override
        public Iterator<Integer> iterator() {
            return elements.iterator();
        }

        @Override
        public int size() {
            return size;
        }
    }
}
