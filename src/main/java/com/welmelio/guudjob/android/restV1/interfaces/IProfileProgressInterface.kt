/*
 * Receives a single non-null profile progress entity when its request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity

interface IProfileProgressInterface : IRestInterface {
    fun onSuccess(progress: ProfileProgressEntity)
}
