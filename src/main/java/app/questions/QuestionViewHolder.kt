/*
 * Binds a survey question's title, description, optional image and free-text answer into a
 * recycled list row, and writes the user's edits back into the question's response. bind fills the
 * static views and then calls bindOpenQuestion. bindOpenQuestion detaches the watcher of the
 * previously bound question before setting the text. It then keeps the new watcher for the next
 * rebind.
 */
package app.questions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.text.TextWatcher
import androidx.core.widget.doAfterTextChanged
import app.text.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso

class QuestionViewHolder(itemView: View) : BlockQuestionViewHolder(itemView) {

    /** The watcher of the question bound last; a recycled field must not write into it. */
    private var watcher: TextWatcher? = null

    private fun bindOpenQuestion(question: BlockQuestion) {
        val field = itemView.findViewById<TextInputEditText>(ResourceIds.edtOpenQuestionResponse)
        // Removal has to come before setText, otherwise setText fires the old watcher and copies
        // this question's answer into the previously bound question.
        field.removeTextChangedListener(watcher)
        field.setText(question.questionResponse.content)

        // Each edit stores the same string in both content and questionContent of the response.
        watcher = field.doAfterTextChanged {
            question.questionResponse.content = it.toString()
            question.questionResponse.questionContent = it.toString()
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.txtQuestionTitle).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.txtQuestionDescription).text = question.description

        // Without an image, the ImageView is cleared.
        val imageView = itemView.findViewById<ImageView>(ResourceIds.imgQuestion)
        question.image?.let {
            Picasso.get()
                .load(it.bigUrl)
                .into(imageView)
        } ?: run {
            // Cancelling a pending load stops an image requested for an earlier question from
            // landing in this reused view after it was cleared.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }

        bindOpenQuestion(question)
    }

}
