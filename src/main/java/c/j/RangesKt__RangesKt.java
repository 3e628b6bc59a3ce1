/*
 * An empty class that RangesKt___RangesKt extends, with no members.
 */
package c.j;

class RangesKt__RangesKt {
}
