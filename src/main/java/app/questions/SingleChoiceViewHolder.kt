/*
 * Shows a single-choice question as radio buttons. A click stores the chosen option's id and text
 * in the response and replaces any follow-up row through the adapter. For options flagged with a
 * follow-up, it also asks the listener for one.
 */
package app.questions

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_closed_custom_question.view.*

class SingleChoiceViewHolder(itemView: View,
                             val listener: BlockQuestionAdapter.Listener?,
                             val adapter: BlockQuestionAdapter) : BlockQuestionViewHolder(itemView) {

    private fun bindOptions(question: BlockQuestion) {
        itemView.group.removeAllViews()

        for (option in question.options) {
            val radioButton = RadioButton(itemView.context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            radioButton.text = option.content

            // This is a click listener, not a checked-change one, so the programmatic isChecked
            // below never writes the response or requests a follow-up.
            radioButton.setOnClickListener {
                question.questionResponse.content = option.id
                question.questionResponse.questionContent = option.content

                // Removal runs first, so the previous follow-up is gone before a new one can be
                // requested.
                adapter.removeFollowUpQuestion(question)

                if (option.hasQuestionToShow) {
                    listener?.onSubQuestionRequested(question.id, option.id)
                }
            }

            itemView.group.addView(radioButton, params)

            // Marks the option matching the stored id, so a rebind shows the saved answer.
            radioButton.isChecked = question.questionResponse.content == option.id
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.title.text = question.titleWithRequired
        itemView.subtitle.text = question.description

        val image = question.image
        if (image != null) {
            Picasso.get().load(image.bigUrl).into(itemView.image)
        } else {
            Picasso.get().cancelRequest(itemView.image)
            itemView.image.setImageDrawable(null)
        }

        bindOptions(question)
    }
}
