/*
 * Holds a process-wide flag that markInitialized switches on; nothing here resets it.
 */
package app.state

object InitState {
    private val TAG = InitState::class.java.canonicalName
    private var initialized = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }

}
