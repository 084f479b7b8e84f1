/*
 * Entry screen that resolves a profile slug through ProfileFragment and then leaves. The slug
 * comes from the "slug" extra or from the last segment of the opening link. ProfileRouterCallback,
 * built around this activity, is attached to the fragment only between onResume and onPause, and
 * each outcome method below shows its result and finishes, so the activity closes after whichever
 * one is called.
 */
package com.welmelio.guudjob.userinterface.profile.detail.urlRouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import app.profile.route.ProfileFragment
import app.profile.route.ProfileRouterCallback

class ProfileUrlRouterActivity : AppCompatActivity() {

    companion object {

        fun createIntent(context: Context, slug: String?): Intent {
            return Intent(context, ProfileUrlRouterActivity::class.java)
                .putExtra("slug", slug)
        }
    }

    /**
     * Looked up on every access; yields null before the fragment is first added.
     */
    private val routerFragment get() = supportFragmentManager.findFragmentByTag("fragment") as ProfileFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_router)

        showRouter()
    }

    override fun onResume() {
        super.onResume()

        // A fresh callback is attached each time the screen resumes, as onPause cleared the
        // previous one.
        routerFragment?.callback = ProfileRouterCallback(this)
    }

    override fun onPause() {
        super.onPause()

        routerFragment?.callback = null
    }

    private fun showRouter() {
        // Skipped on recreation because the restored fragment already holds the slug it was
        // created with.
        if (routerFragment == null) {
            // A profile link ({backend_url}/p/{slug}) opened from outside carries the slug as its last segment.
            val slug = intent.getStringExtra("slug") ?: intent.data?.lastPathSegment

            supportFragmentManager.beginTransaction()
                .add(R.id.routerFragmentContainer, ProfileFragment.newInstance(slug), "fragment")
                .commit()
        }
    }

    fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()

        finish()
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()

        finish()
    }

    /**
     * The user detail screen is started before finishing, so this router does not remain on the
     * back stack behind it.
     */
    fun openUserDetail(userId: String) {
        UserDetailActivity.start(this, userId)

        finish()
    }

    fun showUserNotFound() {
        Toast.makeText(this, R.string.error_cannot_find_user, Toast.LENGTH_LONG).show()

        finish()
    }
}
