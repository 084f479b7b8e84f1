/*
 * Maps a main company entity, requiring its id, name and companies list.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

class MainCompanyMapper {
    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }

    fun transform(mainCompany: MainCompanyEntity) : MainCompany {
        return MainCompany(
            mainCompany.id ?: throw Exception("missing id"),
            mainCompany.name ?: throw Exception("missing name"),
            mainCompany.companies?.let { companyMapper.transform(it) } ?: throw Exception("missing companies")
        )
    }
}
