/*
 * Forwards the available global products to IGetAvailableGlobalproductsInterface. Only a null
 * response counts as an error. A missing product list does not.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface
import com.welmelio.guudjob.android.restV1.responses.GetAvailableGlobalProductsResponse
import retrofit.Callback
import retrofit.client.Response

class GetAvailableGlobalProductsCallback(callback: IGetAvailableGlobalproductsInterface) : AbstractCallback(callback), Callback<GetAvailableGlobalProductsResponse> {

    override fun success(getAvailableGlobalProductsResponse: GetAvailableGlobalProductsResponse?, response: Response?) {
        if (getAvailableGlobalProductsResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        // If the list is absent, onSuccess receives an empty ArrayList instead of null.
        val availableProducts = getAvailableGlobalProductsResponse.availableProducts

        // Casting to the nullable type means a null restInterface skips the call silently rather
        // than throwing.
        val interfaceIGetAvailableGlobalProducts = restInterface as IGetAvailableGlobalproductsInterface?

        interfaceIGetAvailableGlobalProducts?.onSuccess(availableProducts ?: arrayListOf())
    }
}
