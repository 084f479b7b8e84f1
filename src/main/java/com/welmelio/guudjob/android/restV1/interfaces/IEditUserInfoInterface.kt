/*
 * Receives one non-null EditUserInfoEntity when the request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

interface IEditUserInfoInterface : IRestInterface {
    fun onSuccess(user: EditUserInfoEntity)
}
