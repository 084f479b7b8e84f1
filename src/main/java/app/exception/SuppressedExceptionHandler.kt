/*
 * Attaches the second throwable as suppressed on the first instead of dropping it.
 */
package app.exception

import app.handler.ExceptionHandler

open class SuppressedExceptionHandler : ExceptionHandler() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
