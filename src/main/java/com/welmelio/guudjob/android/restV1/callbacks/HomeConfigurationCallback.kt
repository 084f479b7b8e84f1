/*
 * Hands a home configuration entity, which is the response body itself, to
 * IHomeConfigurationInterface. A null body is reported as unexpected.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import retrofit.Callback
import retrofit.client.Response

class HomeConfigurationCallback(callback: IHomeConfigurationInterface) : AbstractCallback(callback), Callback<HomeConfigurationEntity> {

    override fun success(entity: HomeConfigurationEntity?, response: Response?) {
        // Only the body is checked, and its fields reach onSuccess unchanged. The cast below is
        // non-null, so a null restInterface throws.
        if (entity == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }

        (restInterface as IHomeConfigurationInterface).onSuccess(entity)
    }
}
