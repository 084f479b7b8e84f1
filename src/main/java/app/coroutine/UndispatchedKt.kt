@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
): Unit {
    val undispatchedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val cc = completion.context
        val oldValue = updateThreadContext(cc, null)
        val result = try {
            startCoroutineUninterceptedOrReturn(receiver, undispatchedCompletion)
        } finally {
            // Runs in finally, so the value saved by updateThreadContext is put back even when the
            // block throws.
            restoreThreadContext(cc, oldValue)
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
 * Returns COROUTINE_SUSPENDED when the block suspends or makeCompletingOnce yields
 * COMPLETING_WAITING_CHILDREN; a failure result is rethrown, otherwise the value goes through
 * unboxState.
 */
fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    var result: Any? = null
    try {
        val r = block
        result = r.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw is wrapped in CompletedExceptionally so it takes the same path through
        // makeCompletingOnce as a returned value.
        result = CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val delivered = this.makeCompletingOnce(result)
    return when {
        delivered === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        delivered is CompletedExceptionally -> {
            // Rethrow the exception the coroutine completed with
            val uCont = this.uCont
            throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) {
                recoverStackTrace(delivered.cause, uCont)
            } else delivered.cause
        }
        else -> delivered.unboxState()
    }
}
