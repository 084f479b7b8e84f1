/*
 * Shows a rating question with a rating selector, restoring the stored rating on bind and writing
 * a new one into the response when the user picks one.
 */
package app.questions

import android.view.View
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorListener
import app.ui.RatingItem
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_closed_question.view.*

class RatingQuestionViewHolder(itemView: View) : BlockQuestionViewHolder(itemView) {

    private fun bindRating(question: BlockQuestion) {
        // The stored value is the selected item's ordinal as text; non-numeric text leaves the
        // selector unchanged.
        question.questionResponse.questionContent?.let {
            val number = it.toIntOrNull()
            if (number != null) {
                val number = number.toInt()
                itemView.rate_selector.ratingItem = RatingItem.fromValue(number)
            }
        }

        itemView.rate_selector.listener = object : RatingSelectorListener {

            override fun onRatingSelected(value: RatingItem) {
                // Stores the id of the option whose content equals the ordinal text, or the
                // ordinal itself if none matches. Example: ordinal 3 with an option whose content
                // is "3" saves that option's id, otherwise it saves "3".
                question.questionResponse.content =
                    question.options.firstOrNull { it.content == value.ordinal.toString() }?.id ?: value.ordinal.toString()
                question.questionResponse.questionContent = value.ordinal.toString()
            }
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.rating_title.text = question.titleWithRequired
        itemView.rating_subtitle.text = question.description

        val image = question.image
        if (image != null) {
            Picasso.get().load(image.bigUrl).into(itemView.rating_image)
        } else {
            Picasso.get().cancelRequest(itemView.rating_image)
            itemView.rating_image.setImageDrawable(null)
        }

        bindRating(question)
    }

}
