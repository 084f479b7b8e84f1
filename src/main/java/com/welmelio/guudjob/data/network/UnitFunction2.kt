package com.welmelio.guudjob.data.network

/**
 * Function that takes [Unit] and returns [Unit].
 */
object UnitFunction2 : (Unit) -> Unit {

  /**
   * Unit has one value, so the argument is ignored without loss.
   */
  override fun invoke(it: Unit) {}
}
