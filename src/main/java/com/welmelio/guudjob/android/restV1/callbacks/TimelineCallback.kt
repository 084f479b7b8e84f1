/*
 * Checks a Retrofit timeline response and passes its items with the next page number to the
 * listener; a missing body or missing item list ends in an unexpected error and returns early.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface
import com.welmelio.guudjob.android.restV1.responses.TimelineResponse

import retrofit.Callback
import retrofit.client.Response

class TimelineCallback(callback: ITimelineInterface) : AbstractCallback(callback), Callback<TimelineResponse> {
    override fun success(timelineResponse: TimelineResponse?, response: Response?) {
        if (timelineResponse == null) {
            processUnexpectedError(Exception("missing response"))

            return
        }

        val timelineItems = timelineResponse.timelineItems

        if (timelineItems == null) {
            processUnexpectedError(Exception("missing timeline items"))

            return
        }

        val iti = restInterface as ITimelineInterface

        val pagination = timelineResponse.pagination
        // No pagination block means no next page.
        val nextPage = if (pagination == null) {
            null
        } else {
            // A next page of 0 counts as none, so the listener gets null: nextPage 3 passes 3,
            // while 0 or null both pass null.
            if (pagination.nextPage == null || pagination.nextPage == 0)
                null
            else
                pagination.nextPage
        }

        iti.onSuccess(timelineItems, nextPage)
    }
}
