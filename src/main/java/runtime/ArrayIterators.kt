/*
 * Wraps an array in a forward-only iterator with no removal.
 */
package runtime

fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
