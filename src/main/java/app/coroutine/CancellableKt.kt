/*
 * Starts or resumes coroutines through their context's dispatcher with cancellation support, and
 * sends any exception thrown on the way to a continuation. Each entry point wraps the intercepted
 * resume in try/catch and passes the throw to resumeWithException, which fails the given
 * continuation before rethrowing, so the caller also sees it.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Fails the continuation with the exception, then rethrows it
fun resumeWithException(continuation: Continuation<*>, exception: Throwable): Unit {
    continuation.resumeWith(Result.failure(exception))
    throw exception
}

fun resumeWithUnit(continuation: Continuation<Unit>, caller: Continuation<*>): Unit {
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(caller, e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
