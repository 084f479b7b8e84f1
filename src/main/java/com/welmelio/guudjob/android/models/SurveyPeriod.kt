/*
 * One period of a survey, with its blocks, start and end dates and an optional draft id.
 */
package com.welmelio.guudjob.android.models

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

data class SurveyPeriod(
    val id: String,
    val blocks: List<Identifiable>,
    val startDate: Date,
    val endDate: Date,
    val surveyResponseDraftId: String?
) {
    /** "start - end" in the device's date format, as the period picker lists it. */
    fun dateRange(context: Context): String =
        DateFormat.getDateFormat(context).let { "${it.format(startDate)} - ${it.format(endDate)}" }
}
