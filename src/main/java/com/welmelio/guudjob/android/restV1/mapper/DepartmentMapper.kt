/*
 * Converts department entities into Department models, recursing into nested subsections. The
 * single-entity transform throws when id or name is missing. The list transform catches each
 * failure, logs it under the class's simple name and drops that entry, so a bad subsection
 * vanishes from its parent instead of failing the whole department.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

class DepartmentMapper {
    private val logTag: String by lazy {
        javaClass.getSimpleName()
    }

    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }

    fun transform(department: DepartmentEntity): Department {
        val id =
            department.id ?: throw Exception("missing id")
        val name =
            department.name ?: throw Exception("missing name")

        return Department(
            id,
            name,
            department.countProfiles ?: 0,
            department.company?.let { companyMapper.transform(it) },
            department.subsections?.let { transform(it) }
        )
    }

    fun transform(departments: List<DepartmentEntity>) : List<Department> {
        val list = ArrayList<Department>()

        for (entity in departments) {
            try {
                list.add(transform(entity))
            } catch (e: Exception) {
                CrashLogger.logError(logTag, e)
            }
        }

        return list
    }
}
