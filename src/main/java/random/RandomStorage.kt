/*
 * Gives each thread its own java.util.Random, so no generator is shared between threads.
 */
package random

import java.util.Random

/**
 * One [Random] per thread, made on the thread's first get().
 */
internal class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
