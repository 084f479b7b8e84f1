/*
 * Maps the home configuration entity, exposing the main company both as its id and as a mapped
 * company model.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity

class HomeConfigurationMapper {
    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }

    fun transform(configuration: HomeConfigurationEntity): HomeConfiguration {
        // Both company values are null when the entity has no main company. Missing tab flags
        // default to false, and homeView passes through unchanged.
        return HomeConfiguration(
            configuration.myMainCompany?.id,
            configuration.myMainCompany?.let { companyMapper.transform(it) },
            configuration.showGeneralTimeline ?: false,
            configuration.showCompanyTimeline ?: false,
            configuration.showCommunicationTab ?: false,
            configuration.homeView
        )
    }
}
