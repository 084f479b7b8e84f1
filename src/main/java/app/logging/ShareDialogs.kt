/*
 * Shows a message dialog with a single positive button and renders the message as HTML through
 * ShareDialogMessageAction.
 */
package app.logging

import android.content.Context
import com.guudjob.multioptica.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.message.DialogMessageSettings

class ShareDialogs {
    companion object {
        fun showShareDialog(context: Context, message: String) {
            MaterialDialog(context).apply {
                message(null, message, ShareDialogMessageAction)
                positiveButton(R.string.popup_main_share_close)
                show()
            }
        }
    }

    /**
     * A stateless function object applied to the dialog's message settings; calling html() makes
     * the message text render HTML markup.
     */
    private object ShareDialogMessageAction : (DialogMessageSettings) -> Unit {
        override fun invoke(content: DialogMessageSettings) {
            content.html()
        }
    }
}
