/*
 * Obtains one current device location for a lifecycle owner and delivers it through LiveData.
 * requestLocation first tries the fused provider's cached last location. If that is null, it marks
 * a fresh fetch as pending and asks for periodic updates while the owner is started.
 * FreshLocationCallback then reports back through publishLocation, which clears the pending flag
 * and stops the updates. The ON_START and ON_STOP handlers only run if this instance is added as
 * an observer of the owner's lifecycle. A missing fine-location permission or a failure yields
 * null.
 */
package com.welmelio.guudjob.userinterface.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import app.logging.CrashLogger

class FreshLocationManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {
    internal val logTag by lazy { FreshLocationManager::class.java.simpleName }
    private val client by lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val callback by lazy { FreshLocationCallback(this) }
    /**
     * Replaced on every requestLocation call, so an earlier caller keeps its old LiveData;
     * requestLocation must run before any path that writes here.
     */
    private lateinit var location: MutableLiveData<Location>

    // Set while a fresh location is still awaited from the update requests
    private var waitingForLocation = false

    fun requestLocation(): LiveData<Location> {
        location = MutableLiveData()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            client.lastLocation
                    .addOnSuccessListener { onLocationUpdate(it) }
                    .addOnFailureListener { onLocationFailure(it) }
        } else {
            location.value = null
        }
        return location
    }

    private fun onLocationUpdate(location: Location?) {
        if (location != null) {
            this.location.value = location
        } else {
            // A null last location, meaning nothing is cached, triggers a live request instead of
            // publishing null.
            requestLocationIfStarted()
        }
    }

    private fun onLocationFailure(exception: Exception) {
        CrashLogger.logError(logTag, exception)
        publishLocation(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Resumes updates that onStop removed while a fetch was still pending; the permission is
        // checked again because it may have changed meanwhile.
        if (waitingForLocation) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                requestUpdates()
            } else {
                location.value = null
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        removeUpdates()
    }

    internal fun publishLocation(location: Location?) {
        this.location.value = location
        finishRequest()
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        val request = LocationRequest.create().apply {
            setPriority(100)
            setInterval(1000L)
        }
        client.requestLocationUpdates(request, callback, Looper.myLooper()!!)
    }

    private fun requestLocationIfStarted() {
        waitingForLocation = true
        // When the owner is not started, only the flag is set, and onStart issues the request
        // later.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                requestUpdates()
            } else {
                location.value = null
            }
        }
    }

    private fun removeUpdates() {
        client.removeLocationUpdates(callback)
    }

    private fun finishRequest() {
        waitingForLocation = false
        // Updates are removed here only while started, because onStop has already removed them
        // otherwise.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            removeUpdates()
        }
    }
}
