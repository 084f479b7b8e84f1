/*
 * Calls UpdateGeofencesAlarmReceiver and GeofenceTransitionsReceiver directly and watches their
 * effects in two places. ShadowGeofencingClient stores the last addGeofences request in the
 * companion field added, and visits reads the geofence_visits records held by ApiServer through
 * reflection. The gms location package is instrumented so the shadows apply there, and
 * ShadowFusedLocationClient supplies the last location.
 */
package com.welmelio.guudjob.android

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import apistandin.ApiServer
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.welmelio.guudjob.android.alarm.UpdateGeofencesAlarmReceiver
import com.welmelio.guudjob.android.geofence.GeofenceTransitionsReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.function.Predicate
import testing.ShadowFusedLocationClient
import testing.StandIn
import testing.StandIn.waitFor

/**
 * Refreshing geofences and reporting a dwell from the broadcasts Android sends, against the API stand-in signed in as Ana. Play
 * services can't run here: its location and geofencing clients are replaced by shadows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowFusedLocationClient::class, SystemJobsTest.ShadowGeofencingClient::class],
    instrumentedPackages = ["com.google.android.gms.location"]
)
class SystemJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    @Before
    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun theAlarmRegistersTheDwellGeofencesAroundTheLastLocation() {
        // Set before the broadcast so the receiver finds a last location.
        ShadowFusedLocationClient.lastLocation = location(40.41, -3.70)
        UpdateGeofencesAlarmReceiver().onReceive(context, Intent())
        // added stays null until the shadow's addGeofences runs, so the wait ends once the request
        // is registered.
        waitFor { added != null }

        val (request, intent) = added!!
        assertEquals(listOf("g1"), request.geofences.map { it.requestId })
        assertEquals(GeofencingRequest.INITIAL_TRIGGER_DWELL, request.initialTrigger)
        // Play services fills the event into the intent, so it must be mutable (API 31+).
        assertTrue(shadowOf(intent).flags and PendingIntent.FLAG_MUTABLE != 0)
        assertEquals(GeofenceTransitionsReceiver::class.java.name, shadowOf(intent).savedIntent.component!!.className)
    }

    @Test
    fun aDwellReportsItsGeofenceIdsAndOtherTransitionsAreDropped() {
        // The exit event must leave no record; only the dwell that follows it adds a visit.
        GeofenceTransitionsReceiver().onReceive(context, geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, "g1"))
        GeofenceTransitionsReceiver().onReceive(context, geofenceEvent(Geofence.GEOFENCE_TRANSITION_DWELL, "g1", "g2"))
        waitFor { visits().isNotEmpty() }
        // The pause gives any extra record time to arrive, so single() below would catch a second
        // visit.
        Thread.sleep(200)

        val visit = visits().single()
        // The dwell's ids are joined with commas in event order, and the latitude comes from the
        // triggering location.
        assertEquals("g1,g2", visit.get("ids").asString)
        assertEquals(40.4168, visit.get("latitude").asDouble, 1e-6)
    }

    private fun location(latitude: Double, longitude: Double) = Location("fused").apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 12f
    }

    /** The broadcast Play services sends for a transition: each geofence as its parcel's bytes. */
    private fun geofenceEvent(transition: Int, vararg ids: String): Intent {
        val geofences = ArrayList(ids.map { id ->
            val geofence = Geofence.Builder().setRequestId(id).setCircularRegion(40.4168, -3.7038, 200f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).setLoiteringDelay(1).build()
            val parcel = Parcel.obtain()
            (geofence as Parcelable).writeToParcel(parcel, 0)
            // The Parcel is recycled once marshall has returned its bytes.
            parcel.marshall().also { parcel.recycle() }
        })
        return Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
            .putExtra("com.google.android.location.intent.extra.triggering_location", location(40.4168, -3.7038))
    }

    @Suppress("UNCHECKED_CAST")
    private fun visits(): List<JsonObject> {
        // store is a static field of ApiServer, so get(null) reads it without an instance; where
        // is then invoked with a predicate that accepts every record.
        val store = ApiServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val where = store.javaClass.getDeclaredMethod("where", String::class.java, Predicate::class.java)
            .apply { isAccessible = true }
        return where.invoke(store, "geofence_visits", Predicate<JsonObject> { true }) as List<JsonObject>
    }

    /**
     * isInAndroidSdk = false marks GeofencingClient as outside the SDK; the shadow takes effect
     * because its package is listed in instrumentedPackages.
     */
    @Implements(GeofencingClient::class, isInAndroidSdk = false)
    class ShadowGeofencingClient {
        @Implementation
        fun removeGeofences(intent: PendingIntent): Task<Void> = Tasks.forResult(null)

        @Implementation
        fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
            // Both methods return already-completed tasks, so completion listeners run without
            // Play services.
            added = request to intent
            return Tasks.forResult(null)
        }
    }

    companion object {
        /**
         * Robolectric creates the shadow instance itself, so the captured request is shared with
         * the test through this companion field.
         */
        var added: Pair<GeofencingRequest, PendingIntent>? = null
    }
}
