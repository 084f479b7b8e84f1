package com.welmelio.guudjob.userinterface.rating.question

import com.welmelio.guudjob.android.models.Question
import app.rating.questions.RatingQuestionsFragment

/**
 * Shows the shared rating questions fragment for acknowledgements.
 */
class AcknowledgementQuestionsActivity : BaseRatingQuestionsActivity() {


    override fun createRatingRequest(questions: List<Question>, ratingId: String): RatingQuestionsFragment {
        // Argument order is rating id first, then the question list.
        return RatingQuestionsFragment.newInstance(ratingId, questions)
    }

    companion object
}
