/*
 * Gives Java and Kotlin callers three static reflection helpers; a caller usually passes
 * findClass's result into findMethod and then hands both to invokeMethod. The only state they
 * share is the CrashReporter flag keyed on this class. Each helper checks that flag before doing
 * any work, and it reports any unexpected Throwable under the same key.
 */
package app.reflect

import app.crash.CrashReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Reflection helpers that return null instead of throwing; they do nothing while the crash reporter has flagged this class.
object ReflectUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        var result: Class<*>? = null
        if (CrashReporter.isReported(ReflectUtils::class.java)) return null
        try {
            // The inner catch turns only ClassNotFoundException into null without reporting. Other
            // failures from forName, such as errors while it initializes the class, reach the
            // outer catch and are reported.
            result = try {
                Class.forName(className)
            } catch (throwable: ClassNotFoundException) {
                null
            }
        } catch (t: Throwable) {
            CrashReporter.reportCrash(t, ReflectUtils::class.java)
            return null
        }
        return result
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>?): Method? {
        var method: Method? = null
        if (CrashReporter.isReported(ReflectUtils::class.java)) return null
        try {
            method =
                try {
                    // getMethod sees only public methods, including inherited ones, and the
                    // parameter types must match exactly. A missing method gives null and is not
                    // reported.
                    clazz.getMethod(methodName, *args)
                } catch (throwable: NoSuchMethodException) {
                    null
                }
        } catch (t: Throwable) {
            CrashReporter.reportCrash(t, ReflectUtils::class.java)
            return null
        }
        return method
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        var `object`: Any? = null
        if (CrashReporter.isReported(ReflectUtils::class.java)) return null
        try {
            // A null obj passes a null target, which suits static methods. An obj that is not a
            // clazz instance throws ClassCastException, which gets reported.
            val target = obj?.let { clazz.cast(it) }
            try {
                // Access errors, and exceptions thrown by the invoked method itself, are swallowed
                // without reporting. A null result therefore cannot be told apart from a method
                // that returned null.
                `object` = method.invoke(target, *args)
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
        } catch (t: Throwable) {
            CrashReporter.reportCrash(t, ReflectUtils::class.java)
            return null
        }
        return `object`
    }
}
