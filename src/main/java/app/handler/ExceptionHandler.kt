package app.handler

import random.RandomSource
import random.StoredRandomSource

/**
 * Base of the platform helpers (see platform.PlatformSupport): subclasses override what their
 * platform supports.
 */
open class ExceptionHandler {

    /**
     * Attaches [exception] to [cause] as a suppressed exception; here nothing is attached.
     */
    open fun suppress(cause: Throwable, exception: Throwable) {
    }

    /**
     * The random source for [RandomSource.getInstance]: one generator per thread, kept by
     * random.RandomStorage.
     */
    open fun createRandomSource(): RandomSource = StoredRandomSource()
}
