/*
 * Passes the profile progress entity, which is the body itself, to IProfileProgressInterface. A
 * null body is reported as unexpected.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface
import retrofit.Callback
import retrofit.client.Response

class ProfileProgressCallback(callback: IProfileProgressInterface) : AbstractCallback(callback), Callback<ProfileProgressEntity> {

    override fun success(entity: ProfileProgressEntity?, response: Response?) {
        // Only the body is checked. A null restInterface makes the non-null cast below throw.
        if (entity == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }

        (restInterface as IProfileProgressInterface).onSuccess(entity)
    }
}
