/*
 * Combines a profile and a regular rating mode, both derived from the same configuration entity,
 * into one RegularRatingConfiguration.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RegularRatingConfiguration
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity

class RegularRatingConfigurationMapper {

    fun transform(configuration: RegularRatingConfigurationEntity): RegularRatingConfiguration {
        // This null check runs before either mapper is called; a present but unknown code still
        // throws from transformRegular.
        val ratingVisibilityType = configuration.ratingVisibilityType ?: throw Exception("missing rating visibility type")
        return RegularRatingConfiguration(
            profile = ProfileMapper().createFromRegularRatingConfiguration(configuration),
            ratingMode = RatingModeMapper().transformRegular(ratingVisibilityType)
        )
    }
}
