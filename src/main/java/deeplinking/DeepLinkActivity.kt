/*
 * Routing is tried in a fixed order. A parcelable Destination wins first, then a two-segment
 * main_companies path, then the type query parameter. Any exception while routing is logged and,
 * like a null route, falls back to HomeActivity.
 */
package deeplinking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.logging.CrashLogger
import app.nav.Destination
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import consent.ConsentManager

/**
 * Opens the screen a deep link names, then closes. Links: multioptica://link?type=N&id=X (type as in
 * DestinationFactory), the "my company" shortcut {backend_url}/main_companies/{id}, or a Destination
 * in EXTRA_DESTINATION (push notifications). Without a session the sign-in start opens instead; a
 * link that names no known screen opens home.
 */
class DeepLinkActivity : Activity() {

    companion object {
        const val EXTRA_DESTINATION = "EXTRA_DESTINATION"

        fun createIntent(context: Context, destination: Destination): Intent =
            Intent(context, DeepLinkActivity::class.java).putExtra(EXTRA_DESTINATION, destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sign-in check comes first, so no link is routed without a session.
        startActivity(
            if (ConsentManager.getInstance().isLoggedIn(this)) createTargetIntent()
            else Intent(this, SplashActivity::class.java)
        )
        // Finishing at once keeps this activity out of the back stack whichever screen opened.
        finish()
    }

    private fun createTargetIntent(): Intent =
        try {
            // Exceptions DestinationFactory throws for an unknown type or a missing id are caught
            // below.
            route(intent.getParcelableExtra(EXTRA_DESTINATION), intent.data)
        } catch (e: Exception) {
            CrashLogger.logError(javaClass.simpleName, e)
            null
        } ?: HomeActivity.createIntent(this)

    private fun route(destination: Destination?, uri: Uri?): Intent? {
        if (destination != null) return destination.createIntent(this)
        val segments = uri?.pathSegments.orEmpty()
        // Example: /main_companies/42 gives segments [main_companies, 42] and opens company 42.
        // /main_companies alone has one segment and goes on to the type check.
        if (segments.size == 2 && segments[0] == "main_companies") {
            return MainCompanyDetailActivity.createIntent(this, segments[1])
        }
        // A missing or non-numeric type returns null, which createTargetIntent turns into home.
        // The id is read only once the type parses.
        val type = uri?.getQueryParameter("type")?.toIntOrNull() ?: return null
        return DestinationFactory.create(type, uri.getQueryParameter("id")).createIntent(this)
    }
}
