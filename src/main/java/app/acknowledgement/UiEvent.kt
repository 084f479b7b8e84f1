/*
 * Holds the callback it delegates every failure to; callback() exposes it so subclasses can
 * deliver results.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface

/**
 * Adapts a repository callback to a restV1 interface: subclasses turn the result, and every
 * failure goes on to the callback unchanged.
 */
open class UiEvent(private val callback: BaseCallback) : IRestInterface by callback {

    fun callback(): BaseCallback = callback
}
