/*
 * Fetches an acknowledgement's questions through an AcknowledgementService made on first load,
 * reporting to the base loader through a Listener wrapping this loader.
 */
package com.welmelio.guudjob.userinterface.rating.question

import acknowledgement.AcknowledgementService
import android.content.Context

class AcknowledgementQuestionsLoader(context: Context, ratingId: String) :
    BaseRatingQuestionsLoader(context, ratingId) {

    private val service by lazy { AcknowledgementService() }

    override fun loadQuestions() {
        service.load(context, ratingId, BaseRatingQuestionsLoader.Listener(this))
    }
}
