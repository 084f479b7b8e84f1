/*
 * Hosts the login fragment and, once a session exists, restarts the app from the splash screen.
 * onSignedIn is reached either from the SSO request code handled here or from the fragment, which
 * calls it directly.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.AzureSSOActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity

/** The sign-in screen: hosts [LoginHomeFragment] and goes back to the start once signed in. */
class LoginHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_home)
        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.loginHomeContainer, LoginHomeFragment(), "loginHome")
                .commit()
        }
    }

    /**
     * Results of screens started by the activity itself (AzureSSOActivity saves the session); the fragment's own
     * (registration, Facebook's login) reach the fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than OK, is ignored here.
        if (requestCode == AzureSSOActivity.REQUEST_AZURE && resultCode == Activity.RESULT_OK) onSignedIn()
    }

    /** The session is stored: the splash screen routes a signed-in user on from a fresh task. */
    fun onSignedIn() {
        // NEW_TASK with CLEAR_TASK removes the login screens from the back stack, so back cannot
        // return to them.
        startActivity(Intent(this, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LoginHomeActivity::class.java)
    }
}
