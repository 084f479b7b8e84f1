package app.coroutine

import im.n0_2
import im.t1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.a0_2
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.internal.v_2

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
): Unit {
    val undispatchedCompletion = tl.g_2.a(completion)
    val result = try {
        val cc = completion.context
        val oldValue = a0_2.c(cc, null)
        val result = try {
            startCoroutineUninterceptedOrReturn(receiver, undispatchedCompletion)
        } finally {
            // Runs in finally, so the value saved from a0_2.c is put back even when the block
            // throws.
            a0_2.a(cc, oldValue)
        }
        if (result === COROUTINE_SUSPENDED) return // will be resumed later
        result
    } catch (e: Throwable) {
        // Any throw from the block is reported to the completion rather than to the caller.
        undispatchedCompletion.resumeWithException(e)
        return
    }
    @Suppress("UNCHECKED_CAST")
    undispatchedCompletion.resumeWith(Result.success(result as T))
}

/**
 * Returns COROUTINE_SUSPENDED when the block suspends or P yields t1_2.b; a failure result is
 * rethrown, otherwise the value goes through t1_2.h.
 */
fun <T, R> u_2<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    var result: Any? = null
    try {
        val r = block
        result = r.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw is wrapped with im.x_2 so it takes the same path through P as a
        // returned value.
        result = im.x_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val delivered = this.P(result)
    return when {
        delivered === t1_2.b -> COROUTINE_SUSPENDED
        delivered is im.x_2 -> {
            // Rethrow the exception the coroutine completed with
            val uCont = e
            throw if (n0_2.d() && uCont is tl.d_2) v_2.a(delivered.a, uCont) else delivered.a
        }
        else -> t1_2.h(delivered)
    }
}
