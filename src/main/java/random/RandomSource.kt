/*
 * Defines a source of random ints with a shared instance created once by the current platform.
 * DefaultRandomSource forwards each call to that shared instance. It serializes as SerialHolder,
 * whose readResolve returns DEFAULT, so deserializing gives back the single DEFAULT object.
 */
package random

import platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource {
    /**
     * Returns the next random value.
     */
    public abstract fun nextValue(): Int

    public companion object {
        /**
         * Default instance; delegates to the platform random source.
         */
        @JvmField
        public val DEFAULT: DefaultRandomSource = DefaultRandomSource()

        private val instance: RandomSource = PlatformSupport.current.createRandomSource()

        @JvmStatic
        public fun getInstance(): RandomSource = instance
    }

    public class DefaultRandomSource : RandomSource(), Serializable {
        private object SerialHolder : Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = DEFAULT
        }

        override fun nextValue(): Int {
            return getInstance().nextValue()
        }

        private fun writeReplace(): Any = SerialHolder
    }
}
