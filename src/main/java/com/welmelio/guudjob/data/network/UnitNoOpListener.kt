/*
 * A no-op listener. invoke calls validate, which returns Unit and does nothing else.
 */
package com.welmelio.guudjob.data.network

internal object UnitNoOpListener : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        return validate(p1)
    }

    fun validate(ignored: Unit) {
        return Unit
    }

}
