/*
 * One process-wide instance maps random UUID keys to presenters in memory only, so the entries
 * vanish with the process. Registering the same presenter twice yields two keys.
 */
package com.welmelio.guudjob.userinterface.common.presenter

import java.util.UUID

/**
 * Keeps presenters under string keys so that a presenter outlives its fragment through
 * configuration changes. Serves presentation.base.PresenterFragment and OldPresenterFragment alike.
 */
class PresenterManager private constructor() {

    class UnregisteredPresenterException(key: String) : RuntimeException("No presenter registered under '$key'")

    /**
     * Values are typed Any; callers cast what getPresenter returns.
     */
    private val presenters = HashMap<String, Any>()

    fun registerPresenter(presenter: Any): String {
        val key = UUID.randomUUID().toString()
        presenters[key] = presenter
        return key
    }

    /** A key from an earlier process, or one already unregistered, throws UnregisteredPresenterException. */
    fun getPresenter(key: String): Any = presenters[key] ?: throw UnregisteredPresenterException(key)

    fun unregisterPresenter(key: String) {
        // Removing an unknown or already removed key does nothing.
        presenters.remove(key)
    }

    companion object {
        private val instance = PresenterManager()

        @JvmStatic
        fun getInstance(): PresenterManager = instance
    }
}
