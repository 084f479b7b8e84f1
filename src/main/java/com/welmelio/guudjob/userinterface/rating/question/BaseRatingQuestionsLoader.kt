/*
 * Subclasses start the request in loadQuestions and give their service a Listener built on this
 * loader; the Listener passes the outcome to whatever callback is set at that moment.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.content.Context
import com.welmelio.guudjob.android.models.Question

/** Loads the questions asked about one rating; the result goes to [callback]. */
abstract class BaseRatingQuestionsLoader(val context: Context, val ratingId: String) {

    interface Callback {
        fun onQuestionsLoaded(questions: List<Question>)
        fun onQuestionsFailed()
    }

    /**
     * While this is null, results are dropped.
     */
    var callback: Callback? = null

    abstract fun loadQuestions()

    /** What a service reports back to its loader. */
    class Listener(private val loader: BaseRatingQuestionsLoader) {
        fun onLoaded(questions: List<Question>) {
            loader.callback?.onQuestionsLoaded(questions)
        }

        fun onFailure() {
            loader.callback?.onQuestionsFailed()
        }
    }
}
