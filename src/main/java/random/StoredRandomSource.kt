package random

import java.util.Random

public class StoredRandomSource : AbstractRandomSource() {

    private val storage = RandomStorage()

    /**
     * Returns the [Random] instance held by the storage.
     */
    override fun getRandom(): Random {
        // Nothing is cached here; every value goes through the storage.
        return storage.get()
    }

}
