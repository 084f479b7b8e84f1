/*
 * On its first creation, starts SplashActivity through a TaskStackBuilder with the autoEmailLogin
 * extra set to true, then closes itself so it takes no place in the back stack.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.welmelio.guudjob.userinterface.splash.SplashActivity

class AutoEmailLauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the activity is being recreated, so the splash launch and finish
        // are skipped rather than repeated.
        if (savedInstanceState != null) {
            return
        }

        TaskStackBuilder.create(this)
            .addNextIntent(Intent(this, SplashActivity::class.java).putExtra("autoEmailLogin", true))
            .startActivities()
        finish()
    }
}
