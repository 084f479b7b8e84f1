package com.welmelio.guudjob.data.network

import java.util.Locale

/**
 * Provides the default locale language code used by the device in this moment.
 */
object LanguageProvider : () -> String {

  /**
   * Reads the default locale on every call, so later locale changes are reflected.
   */
  override fun invoke(): String {
    return Locale.getDefault().language
  }

}
