/*
 * Receives the non-null list of geofence entities when the request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

interface IGeofencesInterface : IRestInterface {
    fun onSuccess(geofences: List<GeofenceEntity>)
}
