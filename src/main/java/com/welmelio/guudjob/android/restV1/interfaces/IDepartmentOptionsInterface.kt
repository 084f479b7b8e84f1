/*
 * Receives department detail options already as a model from the models package, not as a REST
 * entity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.DepartmentDetailOptions

interface IDepartmentOptionsInterface : IRestInterface {
    fun onSuccess(options: DepartmentDetailOptions)
}
