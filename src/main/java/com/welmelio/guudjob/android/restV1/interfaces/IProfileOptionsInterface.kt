/*
 * Receives the non-null list of profile option entities when the request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity

interface IProfileOptionsInterface : IRestInterface {
    fun onSuccess(options: List<ProfileOptionEntity>)
}
