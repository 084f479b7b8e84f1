package com.welmelio.guudjob.data.network

/**
 * Function that takes [Unit] and returns [Unit].
 */
object UnitFunction3 : (Unit) -> Unit {

  /**
   * Unit has only one value, so nothing is lost by ignoring it.
   */
  override fun invoke(it: Unit) {}
}
