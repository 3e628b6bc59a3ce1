/*
 * Copies a collection into an array by walking its iterator rather than trusting size, so a
 * collection that grows or shrinks during the copy still yields exactly the elements seen. The
 * first function returns a new Object array. The second fills the caller's array when it is large
 * enough and otherwise creates an array of the same component type, following the
 * Collection.toArray(T[]) convention.
 */
package c.h.c

import java.util.Arrays

internal fun toArray(collection: Collection<*>): Array<Any?> {
    val empty = EMPTY
    val size = collection.size
    if (size == 0) {
        return empty
    }
    val iter = collection.iterator()
    if (!iter.hasNext()) {
        return empty
    }
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            // Check for comodification.
            if (!iter.hasNext()) {
                return result
            }

            // Grows capacity by about half: with i = 10, (31) ushr 1 gives 15. If the result is
            // not above i, it is capped at 2147483645, or an error is thrown when i already
            // reached that.
            var newCapacity = (i * 3 + 1).ushr(1)
            if (newCapacity <= i) {
                // the grown capacity overflowed
                if (i >= 2147483645)
                    throw OutOfMemoryError()
                newCapacity = 2147483645
            }
            result = Arrays.copyOf(result, newCapacity)
        } else if (!iter.hasNext()) {
            return Arrays.copyOf(result, i)
        }
    }
}

internal fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    var destination: Array<Any?> = array
    val size = collection.size
    if (size == 0) {
        // We can't return emptyArray() here because we still have to nullify destination[0]
        if (destination.isNotEmpty()) {
            destination[0] = null
        }
        return destination
    }
    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (destination.isNotEmpty()) {
            destination[0] = null
        }
        return destination
    }
    var result: Array<Any?> =
            if (size <= destination.size) destination
            else java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) {
                return result
            }

            var newCapacity = (i * 3 + 1).ushr(1)
            if (newCapacity <= i) {
                // the grown capacity overflowed
                if (i >= 2147483645)
                    throw OutOfMemoryError()
                newCapacity = 2147483645
            }
            result = Arrays.copyOf(result, newCapacity)
        } else if (!iter.hasNext()) {
            // When the caller's array was filled in place, the slot after the last element is
            // nulled: copying 3 elements into a 5-slot array leaves destination[3] null and
            // destination[4] untouched.
            return if (result === destination) {
                destination[i] = null
                destination
            } else
                Arrays.copyOf(result, i)
        }
    }
}

private val EMPTY = emptyArray<Any?>()
