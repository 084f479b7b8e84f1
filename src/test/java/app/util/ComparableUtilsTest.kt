/*
 * Checks the ordering given by ComparableUtils.compareNullable: two nulls tie, null sorts first,
 * and two values keep their natural order; for unequal inputs only the sign of the result is
 * asserted.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ComparableUtilsTest {

    @Test
    fun nullSortsBeforeAnyValue() {
        assertEquals(0, ComparableUtils.compareNullable<String>(null, null))
        assertTrue(ComparableUtils.compareNullable(null, "a") < 0)
        assertTrue(ComparableUtils.compareNullable("a", null) > 0)
        assertTrue(ComparableUtils.compareNullable("a", "b") < 0)
    }
}
