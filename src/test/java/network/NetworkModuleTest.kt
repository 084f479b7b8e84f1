/*
 * Checks two helpers on NetworkModule. suppress attaches the second exception to the first one's
 * suppressed list, and createRandomSource returns a new ThreadLocalRandomSource on each call,
 * wrapping the calling thread's ThreadLocalRandom.
 */
package network

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import random2.ThreadLocalRandomSource
import java.util.concurrent.ThreadLocalRandom

class NetworkModuleTest {

    @Test
    fun suppressAttachesTheExceptionToTheCause() {
        val cause = IllegalStateException("cause")
        val second = RuntimeException("second")
        NetworkModule().suppress(cause, second)
        // The cause ends up with exactly one suppressed exception, the one passed second.
        assertArrayEquals(arrayOf<Throwable>(second), cause.suppressed)
    }

    @Test
    fun eachRandomSourceUsesTheThreadsOwnGenerator() {
        val module = NetworkModule()
        val first = module.createRandomSource() as ThreadLocalRandomSource
        // Each call builds a new source object.
        assertNotSame(first, module.createRandomSource())
        // ThreadLocalRandom.current() returns the same instance for a given thread, so it is
        // compared by identity.
        assertSame(ThreadLocalRandom.current(), first.getRandom())
    }
}
