/*
 * Styles a MaterialDialog's message view: enableLinks and setLineSpacingMultiplier are chainable
 * setup calls, and showMessage then writes the text. Setup must come first, since showMessage
 * reads both flags: without a set spacing it applies the theme's md_line_spacing_body value
 * (default 1.1), and enabled links make the text parse as HTML. File-level suppression permits the
 * library's internal classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.message.LinkTransformationMethod
import com.afollestad.materialdialogs.utils.MDUtil
import com.guudjob.multioptica.R

internal class DialogMessageStyler(
    private val dialog: MaterialDialog,
    private val messageTextView: TextView
) {

    private var lineSpacingSet = false
    private var linksEnabled = false

    fun enableLinks(onLinkClicked: ((String) -> Unit)? = null): DialogMessageStyler {
        linksEnabled = true
        onLinkClicked?.let {
            // The transformation is added only when a handler is given; the movement method below
            // is always set so links respond to taps.
            messageTextView.transformationMethod = LinkTransformationMethod(onLinkClicked)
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

    private fun formatText(message: CharSequence?, html: Boolean): CharSequence? = when {
        message == null -> null
        html -> Html.fromHtml(message.toString())
        else -> message
    }

    fun showMessage(messageRes: Int?, messageText: CharSequence?) {
        if (!lineSpacingSet) {
            setLineSpacingMultiplier(
                MDUtil.resolveFloat(dialog.windowContext, R.attr.md_line_spacing_body, 1.1f)
            )
        }
        val formattedText = formatText(messageText, linksEnabled)
        // Given text wins; messageRes is resolved only when messageText is null.
        messageTextView.text = formattedText ?: MDUtil.resolveString(
            dialog,
            messageRes,
            null,
            linksEnabled
        )
    }

}
