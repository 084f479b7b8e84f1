/*
 * Receives the main company entity, non-null, when its request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

interface IMainCompanyInterface : IRestInterface {
    fun onSuccess(mainCompany: MainCompanyEntity)
}
