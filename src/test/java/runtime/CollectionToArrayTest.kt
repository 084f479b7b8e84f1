/*
 * Checks runtime.toArray against the Collection.toArray(T[]) contract. An array with room is
 * reused, with a null after the last element. A smaller array is replaced by a new one of the same
 * component type. Empty lists and sets give one shared array.
 */
package runtime

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {

    @Test
    fun givenArrayWithRoomIsFilledAndEndsWithNull() {
        val array = arrayOf<Any?>("x", "x", "x")
        val result = toArray(listOf("a"), array)
        assertSame(array, result)
        assertEquals("a", result[0])
        assertNull(result[1])
    }

    @Test
    fun smallerGivenArrayGivesANewOneOfTheSameType() {
        @Suppress("UNCHECKED_CAST")
        val result = toArray(listOf("a", "b"), arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(String::class.java, result.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b"), result)
        assertSame(toArray(emptyList<Any>()), toArray(emptySet<Any>()))
    }
}
