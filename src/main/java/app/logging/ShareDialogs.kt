package app.logging

import android.content.Context
import com.guudjob.multioptica.R
import p1.c_2
import dialog.a_2

class ShareDialogs {
    companion object {
        /**
         * The message is passed with a null first argument and ShareDialogMessageAction as its
         * callback.
         */
        fun showShareDialog(context: Context, message: String) {
            c_2(context).apply {
                m(null, message, ShareDialogMessageAction)
                s(R.string.popup_main_share_close)
                show()
            }
        }
    }

    /**
     * A stateless singleton, so every dialog shares one callback instance.
     */
    private object ShareDialogMessageAction : (a_2) -> Unit {
        override fun invoke(content: a_2) {
            content.b()
        }
    }
}
