/*
 * Sends caught errors to Firebase Crashlytics under a caller-supplied tag, after passing their
 * stack trace to the local logger.
 */
package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger {
    private val TAG = CrashLogger::class.java.simpleName

    fun logError(tag: String, error: Throwable) {
        logMessage(tag, Log.getStackTraceString(error))
        sendError(tag, error)
    }

    private fun sendError(tag: String, throwable: Throwable) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(tag)
            // Wrapping keeps the original throwable as the cause while putting the tag in the
            // recorded message.
            crashlytics.recordException(Exception(tag, throwable))
        } catch (exc: Exception) {
            exc.message?.let { logMessage(TAG, it) }
        }
    }

    // Local log output is disabled; errors are only reported to Crashlytics.
    private fun logMessage(tag: String, message: String) {}
}
