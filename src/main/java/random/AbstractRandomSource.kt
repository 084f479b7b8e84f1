package random

import java.util.Random

public abstract class AbstractRandomSource : RandomSource() {
    /**
     * Values span the whole Int range, negatives included.
     */
    override fun nextValue(): Int {
        return getRandom().nextInt()
    }

    /**
     * Returns the [Random] instance used for generating random values.
     */
    public abstract fun getRandom(): Random
}
