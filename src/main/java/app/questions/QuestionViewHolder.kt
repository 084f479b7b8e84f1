package app.questions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.extensions.addTextChangeAction
import app.text.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso

class QuestionViewHolder(itemView: View) : BlockQuestionViewHolder(itemView) {

    /**
     * Fills the field from the stored response, then mirrors every edit back into both content and
     * questionContent of that same response object.
     */
    private fun bindOpenQuestion(question: BlockQuestion) {
        itemView.findViewById<TextInputEditText>(ResourceIds.edtOpenQuestionResponse)
            .setText(question.questionResponse.content)

        // Registered after setText, so this listener does not receive the initial fill.
        itemView.findViewById<TextInputEditText>(ResourceIds.edtOpenQuestionResponse)
            .addTextChangeAction {
                question.questionResponse.content = it
                question.questionResponse.questionContent = it
            }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.txtQuestionTitle).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.txtQuestionDescription).text = question.description

        // Without an image, the ImageView is left untouched.
        question.image?.let {
            Picasso.with(itemView.context)
                .load(it.bigUrl)
                .into(itemView.findViewById<ImageView>(ResourceIds.imgQuestion))
        }

        bindOpenQuestion(question)
    }

}
