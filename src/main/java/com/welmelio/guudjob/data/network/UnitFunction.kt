package com.welmelio.guudjob.data.network

/**
 * Function that takes [Unit] and returns [Unit].
 */
object UnitFunction : (Unit) -> Unit {

  /**
   * Unit has a single value, so ignoring the argument loses nothing.
   */
  override fun invoke(it: Unit) {}
}
