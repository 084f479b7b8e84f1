/*
 * Accepts Unit and does nothing. invoke only forwards to validate, which returns Unit.
 */
package com.welmelio.guudjob.data.network

internal object UnitNoOpAction : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        return validate(p1)
    }

    fun validate(ignored: Unit) {
        return Unit
    }

}
