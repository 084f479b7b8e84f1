/*
 * Success delivers the section as a single non-null DepartmentEntity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

interface ISubsectionsInterface : IRestInterface {
    fun onSuccess(section: DepartmentEntity)
}
