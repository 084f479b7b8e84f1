/*
 * Reports whether a dialog's action-button layout shows no visible buttons and no visible checkbox
 * prompt, giving false for a null layout.
 */
package app.dialogs

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import androidx.core.view.isVisible

object ButtonLayoutUtils {
    @JvmStatic
    fun hasNoButtonsOrPrompt(layout: DialogActionButtonLayout?): Boolean =
            layout?.run {
                visibleButtons.isEmpty() && !checkBoxPrompt.isVisible
            } ?: false
}
