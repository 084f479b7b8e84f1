/*
 * Draws a multi-choice question as a column of checkboxes, with an optional image and a hint about
 * how many choices are allowed. Each tick or untick adds or removes that option's id in the
 * response's multiple-content collection, which BlockQuestionAdapter.isValid later counts against
 * the limits. Because the holder is recycled, bind rebuilds the options and resets the image every
 * time.
 */
package app.questions

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_closed_custom_multiple_question.view.*

class MultipleChoiceViewHolder(itemView: View,
                               private val listener: BlockQuestionAdapter.Listener?,
                               private val adapter: BlockQuestionAdapter) : BlockQuestionViewHolder(itemView) {
    private fun bindOptions(question: BlockQuestion) {
        // Clearing first keeps checkboxes from an earlier bound question from piling up in the
        // recycled row.
        itemView.container.removeAllViews()

        for (option in question.options) {
            val checkBox = CheckBox(itemView.context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            checkBox.text = option.content
            // Restored before the listener is set, so restoring a stored selection adds nothing.
            checkBox.isChecked = question.questionResponse.contentMultiple.contains(option.id)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    question.questionResponse.contentMultiple.add(option.id)
                } else {
                    question.questionResponse.contentMultiple.remove(option.id)
                }
            }
            itemView.container.addView(checkBox, params)
        }
    }

    private fun bindLimitText(question: BlockQuestion) {
        // Picks the hint from the limits that are set: min only gives the min plural, max only
        // gives the max plural, and both give the combined string; with neither, the text is null.
        // The count is both the plural selector and the format argument, so min 1 selects the
        // quantity for one.
        itemView.subtitle2.text = when {
            question.minChoices != null && question.maxChoices == null -> {
                itemView.context.resources.getQuantityString(
                    R.plurals.multiple_question_min_choices,
                    question.minChoices,
                    question.minChoices
                )
            }
            question.minChoices == null && question.maxChoices != null -> {
                itemView.context.resources.getQuantityString(
                    R.plurals.multiple_question_max_choices,
                    question.maxChoices,
                    question.maxChoices
                )
            }
            question.minChoices != null && question.maxChoices != null -> {
                itemView.context.getString(
                    R.string.multiple_question_min_choices_and_max_choices,
                    question.minChoices,
                    question.maxChoices
                )
            }
            else -> null
        }
        // Hides the hint line whenever no limit produced text.
        itemView.subtitle2.visibility = if (itemView.subtitle2.text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.title.text = question.titleWithRequired
        itemView.subtitle.text = question.description

        val image = question.image
        if (image != null) {
            Picasso.get().load(image.bigUrl).into(itemView.image)
        } else {
            // Cancelling a pending load keeps an image requested for a previous question from
            // landing in this recycled row.
            Picasso.get().cancelRequest(itemView.image)
            itemView.image.setImageDrawable(null)
        }

        bindOptions(question)
        bindLimitText(question)
    }
}
