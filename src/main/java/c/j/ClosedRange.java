package c.j;

/**
 * A range of values with both bounds included.
 */
public interface ClosedRange<T extends Comparable<T>> {
}
