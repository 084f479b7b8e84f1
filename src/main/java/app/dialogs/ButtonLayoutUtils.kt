package app.dialogs

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import y1.f_2

object ButtonLayoutUtils {
    @JvmStatic
    fun hasNoButtonsOrPrompt(layout: DialogActionButtonLayout?): Boolean =
            layout?.run {
                // A null layout yields false.
                visibleButtons.isNotEmpty() || f_2.e(checkBoxPrompt)
            } ?: false
}
