package app.rating.questions

import android.os.Bundle
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.userinterface.rating.question.AcknowledgementQuestionsLoader
import com.welmelio.guudjob.userinterface.rating.question.QuestionsFragment

class RatingQuestionsFragment: QuestionsFragment() {

    // The id of the current rating
    private val ratingId: String by lazy {
        // Both the arguments and the rating id are required; a fragment not created through
        // newInstance throws on first access.
        arguments!!.getString(ARG_RATING_ID)!! }

    companion object Factory {

        /**
         * Key used to store the id of the current rating in the arguments bundle
         */
        private const val ARG_RATING_ID = "ratingId"

        /**
         * Creates a new instance of ['RatingQuestionsFragment'] with the specified rating and [questions]
         */
        fun newInstance(ratingId: String, questions: List<Question>): RatingQuestionsFragment {
            val fragment = RatingQuestionsFragment()
            val bundle = Bundle()
            bundle.putString(ARG_RATING_ID, ratingId)
            // The list is copied because Bundle stores parcelable lists only as an ArrayList.
            bundle.putParcelableArrayList("questions", ArrayList(questions))
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Creates the loader of the questions for the current rating
     */
    override fun createLoader(): AcknowledgementQuestionsLoader =
        AcknowledgementQuestionsLoader(context!!, ratingId)
}
