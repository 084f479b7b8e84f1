/*
 * Receives a department together with its detail configuration; both are non-null, so both must be
 * present to report success.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity
import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity

interface IDepartmentInterface : IRestInterface {
    fun onSuccess(department: DepartmentEntity, configuration: DepartmentDetailConfigurationEntity)
}
