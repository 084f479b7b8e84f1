/*
 * Copies a collection into an array, trusting the iterator over the reported size. The array grows
 * when more elements arrive than reported and is trimmed when fewer arrive.
 */
@file:JvmName("CollectionToArray")

package runtime

private val EMPTY = emptyArray<Any?>()

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Every empty collection gets the same shared zero-length array.
    if (size == 0) return EMPTY
    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grow by about half, capped just below the maximum array size
            var newSize = (i * 3 + 1) ushr 1
            // For example, i = 10 grows to 15. Once i*3+1 passes the unsigned 32-bit range, the
            // step no longer exceeds i, so the size jumps to the cap, or fails if it is already
            // there.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // When fewer elements arrive than reported, the array is trimmed to the count actually
            // read.
            return result.copyOf(i)
        }
    }
}

/**
 * Fills the given array when it is large enough, otherwise a new array of the same component type;
 * a null array throws.
 */
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // The null after the last stored element marks where the collection ends in a reused
        // array.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grow by about half, capped just below the maximum array size
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // A reused array keeps its length, so a null is written just past the last element
            // instead of trimming.
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
