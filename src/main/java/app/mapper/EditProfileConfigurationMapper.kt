/*
 * Builds the edit-profile response from a network response. The profile, job, company and
 * configuration must all be present or an Exception is thrown. The job goes through JobMapper and
 * the company through a lazily created CompanyMapper.
 */
package app.mapper

import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.android.restV1.mapper.JobMapper
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse
import app.dto.GetEditProfileConfigurationResponse

class EditProfileConfigurationMapper {
    /**
     * The CompanyMapper is created on the first use of companyMapper and then reused by every
     * later call on this instance.
     */
    private val companyMapperLazy = lazy { CompanyMapper() }
    private val companyMapper: CompanyMapper by companyMapperLazy

    fun toEditProfileConfiguration(response: GetEditProfileConfigurationNetworkResponse): GetEditProfileConfigurationResponse {
        val profile = response.profile ?: throw Exception("missing profile")
        val job = profile.job ?: throw Exception("missing job")
        val company = profile.company ?: throw Exception("missing company")
        val configuration = response.profileConfiguration ?: throw Exception("missing configuration")
        // A blank description, such as one of only spaces, becomes null just like a missing one.
        val description = profile.description?.takeIf { it.isNotBlank() }

        return GetEditProfileConfigurationResponse(
            JobMapper.transform(job),
            companyMapper.transform(company),
            description,
            configuration.canChangeJob ?: false,
            configuration.canChangeCompany ?: false,
            configuration.canChangeDescription ?: false,
            configuration.canLeaveCompany ?: false,
            configuration.canDeleteProfile ?: false)
    }
}
