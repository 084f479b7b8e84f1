/*
 * Colour lookup under another name; it resolves through KeyboardUtils.getColor.
 */
package app.logging

import androidx.annotation.ColorRes

object ResourceUtils {

    @JvmStatic
    fun getColor(@ColorRes colorResId: Int): Int = KeyboardUtils.getColor(colorResId)
}
