/*
 * Turns numeric rating visibility codes from the REST layer into the two rating mode enums, one
 * for regular ratings and one for internal ratings. Each family has its own code table, so the
 * same number means different modes: 0 is USER_CHOOSES for regular ratings but NEGATIVE_PRIVATE
 * for internal ones.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.InternalRatingMode
import com.welmelio.guudjob.android.models.RegularRatingMode

class RatingModeMapper {

    fun transformRegular(visibilityType: Int): RegularRatingMode =
        when (visibilityType) {
            REGULAR_USER_CHOOSES -> RegularRatingMode.USER_CHOOSES
            REGULAR_ALWAYS_PRIVATE -> RegularRatingMode.ALWAYS_PRIVATE
            REGULAR_ALWAYS_PUBLIC -> RegularRatingMode.ALWAYS_PUBLIC
            REGULAR_NEGATIVE_PRIVATE -> RegularRatingMode.NEGATIVE_PRIVATE
            else -> throw Exception("unknown regular rating visibility type code: $visibilityType")
        }


    /**
     * Internal ratings have no always-public mode, so code 2 here yields USER_CHOOSES rather than
     * ALWAYS_PUBLIC; any code outside 0..2 throws.
     */
    fun transformInternal(visibilityType: Int): InternalRatingMode =
        when (visibilityType) {
            INTERNAL_ALWAYS_PRIVATE -> InternalRatingMode.ALWAYS_PRIVATE
            INTERNAL_NEGATIVE_PRIVATE -> InternalRatingMode.NEGATIVE_PRIVATE
            INTERNAL_USER_CHOOSES -> InternalRatingMode.USER_CHOOSES
            else -> throw Exception("unknown internal rating visibility type code: $visibilityType")
        }

    private companion object {

        private const val REGULAR_USER_CHOOSES       = 0
        private const val REGULAR_ALWAYS_PRIVATE     = 1
        private const val REGULAR_ALWAYS_PUBLIC      = 2
        private const val REGULAR_NEGATIVE_PRIVATE   = 3

        private const val INTERNAL_NEGATIVE_PRIVATE  = 0
        private const val INTERNAL_ALWAYS_PRIVATE    = 1
        private const val INTERNAL_USER_CHOOSES      = 2
    }
}
