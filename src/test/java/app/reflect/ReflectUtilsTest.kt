/*
 * Checks that ReflectUtils turns failures into null: an unknown class, an unknown method and a
 * method that throws when invoked all give null. A working method's return value is passed through
 * unchanged.
 */
package app.reflect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReflectUtilsTest {

    class Target {
        fun fail(): String = throw IllegalStateException()
        fun ok(): String = "ok"
    }

    @Test
    fun lookupsAndCallsThatFailGiveNull() {
        assertNull(ReflectUtils.findClass("no.such.Clazz"))
        assertNull(ReflectUtils.findMethod(Target::class.java, "missing"))
        val target = Target()
        val fail = ReflectUtils.findMethod(Target::class.java, "fail")!!
        assertNull(ReflectUtils.invokeMethod(Target::class.java, fail, target))
        val ok = ReflectUtils.findMethod(Target::class.java, "ok")!!
        assertEquals("ok", ReflectUtils.invokeMethod(Target::class.java, ok, target))
    }
}
