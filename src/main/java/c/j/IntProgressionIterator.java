/*
 * Walks a progression from first to a precomputed last element, stopping when the current value
 * equals that last one. Example: 1, 3, step 1 yields 1, 2, 3 and then throws. An empty input such
 * as 3, 1, step 1 starts with hasNext false and throws on the first nextInt.
 */
package c.j;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private final int finalElement;
    private boolean hasNext;
    private final int step;
    private int next;
    
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        if (this.step > 0) {
            if (first > last) {
                hasNext = false;
            } else {
                hasNext = true;
            }
        } else {
            if (first < last) {
                hasNext = false;
            } else {
                hasNext = true;
            }
        }
        // When the progression is empty, next is set to the final element so that nextInt reaches
        // the equality test and throws.
        this.next = (this.hasNext ? first : this.finalElement);
    }
    
    @Override
    public int nextInt() {
        int value = this.next;
        if (value == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }
    
    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
