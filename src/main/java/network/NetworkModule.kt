/*
 * Overrides the random-source factory so that each call yields a new ThreadLocalRandomSource
 * instance.
 */
package network

import app.exception.SuppressedExceptionHandler
import random.RandomSource
import random2.ThreadLocalRandomSource

open class NetworkModule : SuppressedExceptionHandler() {
    // Supplies a thread-local random source.
    override fun createRandomSource(): RandomSource {
        return ThreadLocalRandomSource()
    }
}
