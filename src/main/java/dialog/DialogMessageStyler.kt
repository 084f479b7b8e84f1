package dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import p1.c_2
import p1.f_2
import v1.b_2
import y1.e_2

internal class DialogMessageStyler(
    private val dialog: c_2,
    private val messageTextView: TextView
) {

    private var lineSpacingSet = false
    private var linksEnabled = false

    /**
     * Returns this for chaining; the link transformation is only installed when a click callback
     * is given.
     */
    fun enableLinks(onLinkClicked: ((String) -> Unit)? = null): DialogMessageStyler {
        linksEnabled = true
        onLinkClicked?.let {
            messageTextView.transformationMethod = b_2(onLinkClicked)
        }

        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float): DialogMessageStyler {
        lineSpacingSet = true
        messageTextView.setLineSpacing(
            0f,
            lineSpacingMultiplier
        )
        return this
    }

    /**
     * Text is parsed as HTML only when links are enabled.
     */
    private fun formatText(message: CharSequence?, html: Boolean): CharSequence? = when {
        message == null -> null
        html -> Html.fromHtml(message.toString())
        else -> message
    }

    fun showMessage(messageRes: Int?, messageText: CharSequence?) {
        // The default spacing is applied only if setLineSpacingMultiplier was not called before,
        // with 1.1f passed as the fallback.
        if (!lineSpacingSet) {
            setLineSpacingMultiplier(e_2.r(dialog.j(), f_2.s, 1.1f))
        }
        val formattedText = formatText(messageText, linksEnabled)
        // When messageText is null, the text comes from messageRes instead.
        messageTextView.text = formattedText ?: e_2.v(
            dialog,
            messageRes,
            null,
            linksEnabled
        )
    }

}
