/*
 * Walks an array from front to back, returning one element per call to next.
 */
package runtime

internal class ArrayIterator<T>(private val array: Array<T>): Iterator<T> {

    /**
     * The index of the next element to return.
     */
    private var index: Int = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so the index stays at the array size after a failed read, and
            // hasNext keeps returning false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
