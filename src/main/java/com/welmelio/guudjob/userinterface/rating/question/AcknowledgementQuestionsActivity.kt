/*
 * Builds the question screen for an acknowledgement and, once the questions are answered, sends
 * the answers with AcknowledgementService before handing them to the base activity, using the
 * rating id from the "ratingId" intent extra.
 */
package com.welmelio.guudjob.userinterface.rating.question

import acknowledgement.AcknowledgementService
import android.widget.Toast
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Question
import app.rating.questions.RatingQuestionsFragment

class AcknowledgementQuestionsActivity : BaseRatingQuestionsActivity() {


    /**
     * The fragment factory takes ratingId before questions, the reverse of this method's
     * parameters.
     */
    override fun createRatingRequest(questions: List<Question>, ratingId: String): RatingQuestionsFragment {
        return RatingQuestionsFragment.newInstance(ratingId, questions)
    }

    /** The answers are sent before the screen closes; a failure keeps it open. */
    override fun onQuestionsAnswered(answers: Map<String, String>) {
        // The !! throws if the "ratingId" extra is missing; on a failed send only a toast is
        // shown.
        AcknowledgementService().send(intent.getStringExtra("ratingId")!!, answers) { sent ->
            if (sent) super.onQuestionsAnswered(answers)
            else Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        }
    }

    companion object
}
