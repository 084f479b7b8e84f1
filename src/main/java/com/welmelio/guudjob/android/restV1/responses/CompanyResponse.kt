/*
 * Response that pairs a company with its detail configuration. Both are nullable and must be
 * checked separately.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

data class CompanyResponse(
        val company: CompanyEntity?,
        val companyConfiguration: CompanyDetailConfigurationEntity?
)
