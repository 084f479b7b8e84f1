/*
 * Callback receiving a company and its detail configuration together; both are non-null, so both
 * must exist before success is reported.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity

interface ICompanyInterface : IRestInterface {
    fun onSuccess(company: CompanyEntity, configuration: CompanyDetailConfigurationEntity)
}
