/*
 * Checks GateKeeperStore per app name: an app that was never saved reads as null, an empty save
 * reads as an empty list, and each save replaces the one before.
 */
package app.gatekeeper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GateKeeperStoreTest {

    @Test
    fun unknownAppHasNoGateKeepersAndEmptySaveIsEmpty() {
        val store = GateKeeperStore()
        assertNull(store.getGateKeepers("app"))
        store.saveGateKeepers("app", emptyList())
        assertEquals(emptyList<GateKeeper>(), store.getGateKeepers("app"))
    }

    @Test
    fun saveReplacesTheSetAndKeepsTheLastOfEachName() {
        val store = GateKeeperStore()
        store.saveGateKeepers("app", listOf(GateKeeper("old", true)))
        store.saveGateKeepers("app", listOf(GateKeeper("a", true), GateKeeper("a", false)))
        // The two entries named a collapse to the later one, and old is gone because the second
        // save replaced the first; other apps stay null.
        assertEquals(listOf(GateKeeper("a", false)), store.getGateKeepers("app"))
        assertNull(store.getGateKeepers("other"))
    }
}
