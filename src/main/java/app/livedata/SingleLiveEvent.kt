package app.livedata

import androidx.lifecycle.p_2
import androidx.lifecycle.w_2
import androidx.lifecycle.x_2
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : w_2<T>() {
    /**
     * Set by each o call and cleared by the first delivery.
     */
    private val pending = AtomicBoolean(false)

    override fun i(owner: p_2, observer: x_2<in T>) {
        h()

        // Deliver each new value to the observer only once
        super.i(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun o(t: T?) {
        // Set before super.o so the wrapped observer sees the flag when the value arrives.
        pending.set(true)
        super.o(t)
    }

    private companion object
}
