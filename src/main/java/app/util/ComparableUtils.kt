/*
 * Null-tolerant comparison where null sorts before any value: compareNullable(null, 5) gives -1,
 * (5, null) gives 1, and two nulls give 0.
 */
package app.util

class ComparableUtils {
    companion object {
        @JvmStatic
        fun <T: Comparable<T>> compareNullable(a: T?, b: T?): Int {
            return if (a === b) {
                0
            } else if (a == null) {
                -1
            } else if (b == null) {
                1
            } else {
                a.compareTo(b)
            }
        }
    }
}
