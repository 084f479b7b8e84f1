/*
 * Drives SingleLiveEvent with a hand-made LifecycleOwner. The first observer gets both values. An
 * observer added after a has been delivered gets neither a replay of a nor the later b, so the
 * test also fixes that only one observer consumes each value.
 */
package app.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun eachValueIsDeliveredOnceAndNotReplayedToNewObservers() {
        // RESUMED makes the owner active, so each value reaches observers as soon as it is set.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String?>()
        val later = mutableListOf<String?>()
        event.observe(owner) { first += it }
        event.value = "a"
        event.observe(owner) { later += it }
        event.value = "b"
        assertEquals(listOf("a", "b"), first)
        // The second observer gets nothing at all, not even b, which the first observer consumed.
        assertEquals(emptyList<String?>(), later)
    }
}
