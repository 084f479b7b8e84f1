/*
 * Combines a profile built from the configuration with the rating mode derived from its visibility
 * type.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.InternalRatingConfiguration
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity

class InternalRatingConfigurationMapper {
    fun transform(configuration: InternalRatingConfigurationEntity): InternalRatingConfiguration {
        // The visibility type is checked first, so a missing value throws before any profile
        // mapping runs.
        val ratingVisibilityType = configuration.ratingVisibilityType ?: throw Exception("missing rating visibility type")
        return InternalRatingConfiguration(
            ProfileMapper().createFromInternalRatingConfiguration(configuration),
            RatingModeMapper().transformInternal(ratingVisibilityType)
        )
    }
}
