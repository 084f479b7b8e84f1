/*
 * Maps backend integer action codes to actions, each with a string resource for its label. The
 * codes are not contiguous: PERFORMANCE_SURVEY is 9.
 */
package com.welmelio.guudjob.android.models

import android.content.Context
import androidx.annotation.StringRes
import com.guudjob.multioptica.R

enum class AvailableAction(val value: Int, @StringRes val stringRes: Int) {
    RATE(1, R.string.user_detail_header_rate),
    INTERNAL_RATING(2, R.string.user_detail_header_internal_rate),
    INTERNAL_RECOGNITION(3, R.string.user_detail_header_acknowledge),
    INTERNAL_SURVEY_SERVICE(4, R.string.user_detail_header_survey),
    PERFORMANCE_SURVEY(9, R.string.user_detail_header_performance);


    fun localized(context: Context): CharSequence {
        return context.getString(stringRes)
    }

    companion object {

        /**
         * Built once from all constants, keyed by their code.
         */
        private val valuesMap: Map<Int, AvailableAction> = values().associateBy { it.value }

        private fun fromInt(type: Int): AvailableAction? {
            return valuesMap[type]
        }

        /**
         * A null list gives null, and unknown codes are dropped, so [1, 5, 9] yields RATE and
         * PERFORMANCE_SURVEY.
         */
        fun fromIntList(list: List<Int>?): List<AvailableAction>? {
            return list
                ?.mapNotNull { fromInt(it) }
        }

    }

}
