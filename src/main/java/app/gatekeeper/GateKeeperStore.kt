/*
 * Keeps gate keepers per app id in concurrent maps keyed by name. Saving replaces an app's whole
 * set, and the last entry with a duplicate name wins.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {

    private val gateKeepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns a copied list in map order, not saved order, or null if nothing was saved for that
     * app id.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? =
        gateKeepers[appId]?.run {
            val list = ArrayList<GateKeeper>(this.size)
            for ((_, value) in this) {
                list += value
            }
            list
        }

    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            gateKeeperMap[gateKeeper.name] = gateKeeper
        }
        gateKeepers[appId] = gateKeeperMap
    }
}
