/*
 * Maps company entities to Company models. Avatar, address, sponsor and sections go through other
 * mappers, and missing numbers get defaults.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import app.logging.CrashLogger

class CompanyMapper {
    private val departmentMapper by lazy {
        DepartmentMapper()
    }

    fun transform(company: CompanyEntity): Company {
        // id and name pass through with no null check here. A missing premium becomes false,
        // avgRate 0.0 and ratesCount 0. The eighth argument is always null.
        return Company(
            company.id,
            company.name,
            company.avatar?.let {
                AvatarMapper.transform(
                    it
                )
            },
            company.address?.let {
                AddressMapper.transformToModel(
                    it
                )
            },
            company.sponsor?.let {
                SponsorMapper().transformToModel(
                    it
                )
            },
            company.premium ?: false,
            company.avgRate ?: 0.0,
            company.ratesCount ?: 0,
            null,
            company.sections?.let { departmentMapper.transform(it) }
        )
    }
    
    /**
     * List overload: any company whose conversion throws is logged under the class name and left
     * out.
     */
    fun transform(companies: List<CompanyEntity>): List<Company> {
        return companies.mapNotNull {
            try {
                transform(it)
            }catch (ex: Exception) {
                CrashLogger.logError(javaClass.simpleName, ex)
                null
            }
        }
    }
}
