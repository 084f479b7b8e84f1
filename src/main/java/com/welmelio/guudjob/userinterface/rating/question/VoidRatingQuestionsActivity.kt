/*
 * Fills the base questions screen with a RatingQuestionsFragment built from the rating id and the
 * questions in the intent.
 */
package com.welmelio.guudjob.userinterface.rating.question

import app.rating.questions.RatingQuestionsFragment
import com.welmelio.guudjob.android.models.Question

/** The questions asked after an open rating. */
class VoidRatingQuestionsActivity : BaseRatingQuestionsActivity() {

    override fun createRatingRequest(questions: List<Question>, ratingId: String): RatingQuestionsFragment =
        RatingQuestionsFragment.newInstance(ratingId, questions)
}
