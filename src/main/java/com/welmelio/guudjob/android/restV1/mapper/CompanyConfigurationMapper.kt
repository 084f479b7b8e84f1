/*
 * Converts a company detail configuration entity into its model. Both permission flags are
 * required.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity

class CompanyConfigurationMapper {
    fun transform(configuration: CompanyDetailConfigurationEntity): CompanyDetailConfiguration {
        // A null flag throws a plain Exception; a false value is kept as it is.
        val canDoVoidRate = configuration.canDoVoidRate ?: throw Exception(
            "missing can do void rate"
        )
        val canShowProfiles = configuration.canShowProfiles ?: throw Exception(
            "missing can show profiles"
        )
        return CompanyDetailConfiguration(
            canDoVoidRate,
            canShowProfiles,
            configuration.helpButton?.let {
                // A blank help button, such as an empty string or only spaces, becomes null, so
                // the model holds either null or text with content.
                if (it.isNotBlank()) {
                    return@let it
                }
                return@let null
            }
        )
    }
}
