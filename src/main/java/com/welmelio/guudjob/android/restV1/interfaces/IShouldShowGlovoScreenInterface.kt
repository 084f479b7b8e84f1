/*
 * Success reports a non-null decision flag plus an optional profile entity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

interface IShouldShowGlovoScreenInterface : IRestInterface {
    fun onSuccess(result: Boolean, profile: ProfileEntity?)
}
