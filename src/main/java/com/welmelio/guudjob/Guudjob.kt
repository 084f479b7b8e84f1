/*
 * On start it stores itself in a static field, initializes Fresco and starts the geofence alarm
 * scheduler.
 */
package com.welmelio.guudjob

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

/** The application object: every screen reaches the context and the app id through it. */
class Guudjob : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Fresco.initialize(this)
        app.geofence.GeofenceAlarmScheduler(this).start()
    }

    companion object {
        /**
         * This is lateinit, so getInstance or appIdentifier called before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: Guudjob

        @JvmStatic
        fun getInstance(): Guudjob = instance

        /** The application id this build was made for; some features are only on for some ids. */
        @JvmStatic
        fun appIdentifier(): String = instance.packageName
    }
}
