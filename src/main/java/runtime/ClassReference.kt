/*
 * Describes a Java class without full Kotlin reflection, so asking for its members throws.
 */
package runtime

import kotlin.reflect.KCallable

class ClassReference(override val jClass: Class<*>, private val moduleName: String): ClassBasedDeclarationContainer {

    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    /**
     * Equality and hash use only the class, so references that differ only in moduleName are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
