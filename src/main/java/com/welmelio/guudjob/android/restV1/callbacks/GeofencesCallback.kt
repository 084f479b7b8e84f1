/*
 * Forwards the geofence list from a geofences response to restInterface, cast to
 * IGeofencesInterface. A missing body or a missing list is reported as an unexpected error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface
import com.welmelio.guudjob.android.restV1.responses.GeofencesResponse
import retrofit.Callback
import retrofit.client.Response

class GeofencesCallback(callback: IGeofencesInterface) : AbstractCallback(callback), Callback<GeofencesResponse> {

    override fun success(geofencesResponse: GeofencesResponse?, response: Response?) {
        if (geofencesResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        // Only null is rejected here. An empty geofence list still reaches onSuccess.
        if (geofencesResponse.geofences == null) {
            processUnexpectedError(Exception("no geofences received"))
            return
        }

        (restInterface as IGeofencesInterface).onSuccess(geofencesResponse.geofences!!)
    }
}
