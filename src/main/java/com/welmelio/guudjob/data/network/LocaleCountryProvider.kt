/*
 * Returns the default locale's country code, read anew on every call.
 */
package com.welmelio.guudjob.data.network

import java.util.Locale

internal object LocaleCountryProvider : () -> String {
    override fun invoke(): String = Locale.getDefault().country
}
