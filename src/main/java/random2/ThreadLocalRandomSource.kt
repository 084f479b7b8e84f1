/*
 * Supplies the calling thread's own ThreadLocalRandom as the Random behind AbstractRandomSource,
 * fetched anew on each call.
 */
package random2

import random.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractRandomSource() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

}
