/*
 * Maps the integer rating type codes 1, 2 and 3 to RatingType values and throws on any other code,
 * including 0.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RatingType

class RatingTypeMapper {

    fun transform(typeCode: Int): RatingType =
        when (typeCode) {
            1 -> RatingType.REGULAR
            2 -> RatingType.INTERNAL_STANDARD
            3 -> RatingType.ACKNOWLEDGE
            else -> throw Exception("unknown value for rating type: $typeCode")
        }
}
