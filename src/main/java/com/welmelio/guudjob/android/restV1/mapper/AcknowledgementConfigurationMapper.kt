/*
 * Converts an acknowledgement configuration entity from the API into the model used to create an
 * acknowledgement. Nested parts go to the profile, company, reason and avatar mappers. The three
 * sub-mappers are built lazily on first use and then reused for the life of the instance.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity

class AcknowledgementConfigurationMapper {
    private val profileMapper by lazy {
        ProfileMapper()
    }
    private val companyMapper by lazy {
        CompanyMapper()
    }
    private val reasonMapper by lazy {
        ReasonMapper()
    }

    /**
     * Profile, medal and reasons are required: a null in any of them throws a plain Exception, so
     * callers must catch it. Company and help button may stay null.
     */
    fun transform(configuration: AcknowledgementConfigurationEntity): CreateAcknowledgementConfiguration {
        val profile =
            configuration.profile?.let { profileMapper.transformProfile(it) }
                ?: throw Exception(
                    "missing profile"
                )
        val company = configuration.company?.let { companyMapper.transform(it) }
        // Only the avatar's small URL is kept as the medal.
        val medal =
            configuration.medal?.let { AvatarMapper.transform(it).smallUrl }
                ?: throw Exception(
                    "missing medal"
                )
        val reasons =
            configuration.reasons?.let { reasonMapper.transform(it) }
                ?: throw Exception(
                    "missing reasons"
                )
        val helpButton = configuration.helpButton
        return CreateAcknowledgementConfiguration(
            profile, company, medal, reasons, helpButton
        )
    }
}
