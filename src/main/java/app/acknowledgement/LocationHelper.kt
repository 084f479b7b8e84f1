/*
 * Builds two kinds of geofence requests bound to the helper's RestServices. One is a lookup around
 * a coordinate that maps entities to Geofence models. The other reports triggered geofence ids
 * together with position and accuracy. Being inner classes, the requests use the helper's services
 * field. Nothing is sent until execute.
 */
package app.acknowledgement

import callbacks.ErrorCallback
import com.welmelio.guudjob.android.models.Geofence
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity
import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.mapper.GeofenceMapper
import failure.FailureType as GeofenceStatus

/**
 * The geofence requests (restV1): the geofences around a position, and the report of triggered
 * ones. Each request takes its actions and runs on execute(); a failure reaches them as its
 * FailureType.
 */
class LocationHelper(private val services: RestServices = RestServices.getInstance()) {

    /**
     * Returns a request object only; the network call waits for execute.
     */
    fun requestGeofences(latitude: Double, longitude: Double) = GeofencesRequest(latitude, longitude)

    fun sendTriggeredGeofences(ids: List<String>, latitude: Double, longitude: Double, accuracy: Float) =
        TriggeredGeofencesRequest(ids, latitude, longitude, accuracy)

    inner class GeofencesRequest(private val latitude: Double, private val longitude: Double) {
        private var successAction: (List<Geofence>) -> Unit = {}
        private var errorAction: (GeofenceStatus) -> Unit = {}

        fun onSuccess(action: (List<Geofence>) -> Unit) = apply { successAction = action }

        fun onError(action: (GeofenceStatus) -> Unit) = apply { errorAction = action }

        fun execute() {
            // The delegate receives the errorAction value held at the moment execute runs, not a
            // lambda that reads the field later, so onError must be set before execute to take
            // effect.
            services.getGeofences(latitude, longitude, object : IGeofencesInterface, IRestInterface by ErrorCallback(errorAction, LocationHelper::class.java.simpleName) {
                // The whole list is mapped before successAction is called.
                override fun onSuccess(geofences: List<GeofenceEntity>) =
                    successAction(GeofenceMapper().transformList(geofences))
            })
        }
    }

    /** onResult gets the status of a failed report; a sent report calls nothing. */
    inner class TriggeredGeofencesRequest(
        private val ids: List<String>,
        private val latitude: Double,
        private val longitude: Double,
        private val accuracy: Float
    ) {
        private var startAction: () -> Unit = {}
        private var resultAction: (GeofenceStatus) -> Unit = {}

        fun onStart(action: () -> Unit) = apply { startAction = action }

        fun onResult(action: (GeofenceStatus) -> Unit) = apply { resultAction = action }

        fun execute() {
            // Runs synchronously, before the request is handed to the service.
            startAction()
            services.sendTriggeredGeofences(ids, latitude, longitude, accuracy,
                object : ISuccessInterface, IRestInterface by ErrorCallback(resultAction, LocationHelper::class.java.simpleName) {
                    override fun onSuccess() = Unit
                })
        }
    }

}
