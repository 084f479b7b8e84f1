/*
 * Starts a receiver-taking suspend lambda both ways and reads the result stored by Recorder, a
 * bare Continuation. The assertions can run right after the start call because the blocks never
 * suspend, so they finish on the calling thread before the call returns.
 */
package app.coroutine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineStartTest {

    private class Recorder<T> : Continuation<T> {
        var result: Result<T>? = null
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<T>) {
            this.result = result
        }
    }

    @Test
    fun undispatchedStartRunsAtOnceAndReportsResultOrFailure() {
        val done = Recorder<Int>()
        val block: suspend String.() -> Int = { length }
        block.startCoroutineUndispatched("abc", done)
        // The result is already set here, so the block ran before the start returned; "abc" gives
        // 3.
        assertEquals(3, done.result!!.getOrThrow())

        val failed = Recorder<Int>()
        // The thrown exception must arrive as a failed Result in the continuation, not escape from
        // the start call.
        val failing: suspend String.() -> Int = { throw IllegalStateException(this) }
        failing.startCoroutineUndispatched("boom", failed)
        assertTrue(failed.result!!.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun cancellableStartResumesTheCompletion() {
        val done = Recorder<Int>()
        val block: suspend String.() -> Int = { length }
        // "abcd" has length 4, so 4 shows the completion was resumed with the block's value.
        block.startCoroutineCancellable("abcd", done)
        assertEquals(4, done.result!!.getOrThrow())
    }
}
