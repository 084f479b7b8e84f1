/*
 * Starts the sign-in screen in a fresh task, optionally carrying an email address to confirm, and
 * opens any link through an ACTION_VIEW intent; the many entry points are aliases that all end in
 * openLoginScreen(Context) or open(Context, String).
 */
package app.logging

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity

/**
 * Leaves the current screen for sign-in after an authentication failure or a ban. The sign-in screen
 * (LoginHomeActivity) opens in a cleared task, so Back cannot return to the signed-out screen.
 */
object ActivityLinkOpener {

    const val EXTRA_EMAIL = "email"

    @JvmStatic
    fun openLoginScreen(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK also lets a non-activity context, such as the application, start
        // the screen.
        context.startActivity(loginIntent(context))
    }

    /** Does nothing while the fragment is detached. */
    @JvmStatic
    fun openLoginScreen(fragment: Fragment) {
        fragment.activity?.let { openLoginScreen(it) }
    }

    @JvmStatic
    fun open(context: Context) = openLoginScreen(context)

    @JvmStatic
    fun openLogin(context: Context) = openLoginScreen(context)

    @JvmStatic
    fun openAuthentication(context: Context) = openLoginScreen(context)

    @JvmStatic
    fun handleAuthenticationFailure(context: Context) = openLoginScreen(context)

    /** The sign-in screen gets the address to confirm under EXTRA_EMAIL. */
    @JvmStatic
    fun openEmailPrompt(fragment: Fragment, email: String) {
        // Uses the same cleared-task intent as openLoginScreen, plus the address; nothing happens
        // while the fragment is detached.
        fragment.activity?.let { it.startActivity(loginIntent(it).putExtra(EXTRA_EMAIL, email)) }
    }

    /** Opens a link (web address or deep link) in whatever app handles it. */
    @JvmStatic
    fun open(context: Context, link: String) {
        // When no app handles the link, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    @JvmStatic
    fun openLink(context: Context, link: String) = open(context, link)

    private fun loginIntent(context: Context) = Intent(context, LoginHomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
