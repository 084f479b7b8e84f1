/*
 * Checks three things about RandomSource: its shared instance is a
 * random2.ThreadLocalRandomSource, and Java serialization of DEFAULT reads back the very same
 * object. StoredRandomSource returns one Random per thread, the same one on repeated calls.
 */
package random

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import random2.ThreadLocalRandomSource
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Random

class RandomSourceTest {

    @Test
    fun sharedInstanceIsThePlatformsThreadLocalSource() {
        assertTrue(RandomSource.getInstance() is ThreadLocalRandomSource)
    }

    @Test
    fun deserializedDefaultIsTheSharedInstance() {
        // The object goes round through an in-memory byte stream. assertSame requires
        // deserialization to give back the existing DEFAULT, not an equal copy.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(RandomSource.DEFAULT) } }
        val read = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        assertSame(RandomSource.DEFAULT, read)
    }

    @Test
    fun storedSourceKeepsOneGeneratorPerThread() {
        val source = StoredRandomSource()
        val here = source.getRandom()
        assertSame(here, source.getRandom())
        var there: Random? = null
        // join makes the other thread's write to there visible before the check.
        Thread { there = source.getRandom() }.apply { start(); join() }
        assertNotSame(here, there)
    }
}
