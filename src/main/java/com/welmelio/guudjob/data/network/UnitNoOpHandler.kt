/*
 * A (Unit) -> Unit function with no effect. validate ignores its argument and returns Unit.
 */
package com.welmelio.guudjob.data.network

internal object UnitNoOpHandler : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        return validate(p1)
    }

    fun validate(ignored: Unit) {
        return Unit
    }

}
