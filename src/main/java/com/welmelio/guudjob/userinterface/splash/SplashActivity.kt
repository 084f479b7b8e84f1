/*
 * Chooses the first screen from ConsentManager's login state, and copies this intent's extras only
 * onto the sign-in intent.
 */
package com.welmelio.guudjob.userinterface.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import consent.ConsentManager

/** The launcher: shows the splash screen, then opens home with a session or sign-in without one. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // An e-mail link (AutoEmailLauncherActivity, extra "autoEmailLogin") takes this same path:
        // without a session the sign-in screen is handed the link's extras.
        val next = if (ConsentManager.getInstance().isLoggedIn(this)) HomeActivity.createIntent(this)
        else LoginHomeActivity.createIntent(this).putExtras(intent)
        startActivity(next)
        // Finishing keeps the splash out of the back stack, so back from the next screen does not
        // show it again.
        finish()
    }
}
