/*
 * Success delivers a single company entity rather than a list of departments.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

interface IDepartmentsInterface : IRestInterface {
    fun onSuccess(company: CompanyEntity)
}
