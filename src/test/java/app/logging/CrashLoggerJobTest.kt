/*
 * Replaces FirebaseCrashlytics with a Robolectric shadow whose log and recordException append to
 * static lists. getInstance builds a real instance through the constructor, with a null core. The
 * Crashlytics package is instrumented so the shadow applies to its classes. The test calls
 * CrashLogger.logError and expects one log line holding the tag, plus one recorded throwable whose
 * message is the tag and whose cause is the original error.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** A logged error reaches Crashlytics' calls (Crashlytics needs Google's services, so its two calls are recorded here). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CrashLoggerJobTest.RecordingCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class CrashLoggerJobTest {

    @Implements(FirebaseCrashlytics::class)
    class RecordingCrashlytics {
        companion object {
            /**
             * These are static lists, so they persist for the whole JVM and are never cleared;
             * they start empty only because this is the one test.
             */
            val logged = mutableListOf<String>()
            val recorded = mutableListOf<Throwable>()

            @JvmStatic
            @Implementation
            fun getInstance(): FirebaseCrashlytics = ReflectionHelpers.callConstructor(FirebaseCrashlytics::class.java,
                ClassParameter.from(CrashlyticsCore::class.java, null))
        }

        @Implementation
        fun log(message: String) { logged += message }

        @Implementation
        fun recordException(throwable: Throwable) { recorded += throwable }
    }

    @Test
    fun aLoggedErrorIsReportedUnderItsTagWithTheErrorAsCause() {
        val error = IllegalStateException("boom")
        CrashLogger.logError("RatingDetail", error)
        assertEquals(listOf("RatingDetail"), RecordingCrashlytics.logged)
        assertEquals("RatingDetail", RecordingCrashlytics.recorded.single().message)
        assertEquals(error, RecordingCrashlytics.recorded.single().cause)
    }
}
