/*
 * Delivers a paginated page of profiles to evaluate, or an error with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.ProfilesPaginated

interface GetEmployeesToEvaluateCallback {
    fun onSuccess(profilesPaginated: ProfilesPaginated)

    fun onError()
}
