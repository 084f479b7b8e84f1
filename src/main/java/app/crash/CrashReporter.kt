/*
 * Collects crash reports once enable() has been called and ignores them before that. reportCrash
 * remembers the reported object in a weakly keyed set that isReported queries. When automatic
 * app-event logging is on, it passes the throwable to Facebook SDK exception analysis and
 * CrashShield instrumentation, then calls postCrash, which posts a runnable to the main looper
 * only when isCrashShieldActive returns true.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {

    private var crashShieldEnabled = false
    /**
     * Backed by a WeakHashMap, so an entry disappears once its object is garbage collected, and
     * the set never keeps an object alive.
     */
    private val reportedObjects: MutableSet<Any> = Collections.newSetFromMap<Any>(WeakHashMap())

    @JvmStatic
    fun enable() {
        crashShieldEnabled = true
    }

    @JvmStatic
    fun reportCrash(throwable: Throwable?, reportedObject: Any) {
        if (!crashShieldEnabled)
            return

        reportedObjects.add(reportedObject)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable)
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
        }
        postCrash(throwable)
    }

    @JvmStatic
    fun isReported(reportedObject: Any): Boolean {
        return reportedObjects.contains(reportedObject)
    }

    @JvmStatic
    fun isCrashShieldActive() : Boolean {
        return false
    }

    @JvmStatic
    fun postCrash(exception: Throwable?) {
        if (isCrashShieldActive()) {
            // Rethrows the throwable on the main thread, guarded by the shield itself
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    // The runnable itself is the reported object, so after one report it returns
                    // at once instead of rethrowing again.
                    if (isReported(this)) return
                    try {
                        if (isReported(this)) return
                        try {
                            throw RuntimeException(exception)
                        } catch (e: Throwable) {
                            CrashReporter.reportCrash(e, this)
                        }
                    } catch (e: Throwable) {
                        CrashReporter.reportCrash(e, this)
                    }
                }
            })
        }
    }

}
