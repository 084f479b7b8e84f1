/*
 * Runs the profession editor, profile deletion and account deletion screens under Robolectric,
 * then asks the server directly whether each change took effect. profile() calls ProfileApi and
 * blocks in waitFor until one of its three callbacks fires, returning the profile or null.
 * editProfession() and editUser() return screens that are already set up. The StandIn rule and
 * signIn decide which seeded user is signed in. A test that switches user calls signIn before
 * building its screen.
 */
package com.welmelio.guudjob.userinterface.profile.delete

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.acknowledgement.ProfileApi
import app.profile.leave.LeaveCompanyFragment
import app.ui.BasePresenterHolder
import changejob.ChangeJobFragment
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.EditEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import com.welmelio.guudjob.data.network.ApiDataSource
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import resource.Failure
import testing.StandIn
import testing.StandIn.signIn
import testing.StandIn.await
import testing.StandIn.waitFor

/** Changing job, leaving a company (and the leaver's detail), deleting a profile and the account (from the edit screen) against the API stand-in, signed in as Ana (profile p1: Optometrista at Optica Centro). */
@RunWith(RobolectricTestRunner::class)
class ProfileChangeJobsTest {

    /**
     * This is a getter, so every use returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    /** p1 as the server has it now, or null once it is gone. */
    private fun profile(id: String): Profile? {
        // The anonymous callback captures result and done, and waitFor polls done until a callback
        // sets it.
        var result: Profile? = null
        var done = false
        ProfileApi().fetchProfile(id, object : BasePresenterHolder(null), ProfileApi.Callback {
            override fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?) {
                result = profile; done = true
            }
            // Both failures leave result null, so callers cannot tell a vanished profile from an
            // error.
            override fun onUnknownFailure(ex: Exception?) { done = true }
            override fun onUserNoLongerExists() { done = true }
        })
        waitFor { done }
        return result
    }

    /** The profession editor that the user's edit screen opens for an employee profession (Ana's p1 unless told). */
    private fun editProfession(profileId: String = "p1") = Robolectric.buildActivity(
        EditEmployeeProfessionActivity::class.java, Intent(app, EditEmployeeProfessionActivity::class.java).putExtra("profileId", profileId)
    ).setup().get()

    @Test
    fun changingTheJobFromTheProfessionEditorSavesTheNewJob() {
        val activity = editProfession()
        // The jobs list appears in an AlertDialog only after it loads, hence the wait for the
        // dialog.
        shadowOf(activity).clickMenuItem(R.id.action_change_job)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val jobs = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The job is picked by its label rather than by its position. The server should then
        // report it as job j2.
        val position = (0 until jobs.adapter.count).first { jobs.adapter.getItem(it) == "Encargado de tienda" }
        jobs.performItemClick(null, position, 0)
        waitFor { activity.isFinishing }
        // The change runs in a fragment tagged "changeJob", which can still be found after the
        // activity finishes.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("changeJob") is ChangeJobFragment)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("j2", profile("p1")!!.job!!.id)
    }

    @Test
    fun leavingTheCompanyFromTheProfessionEditorDropsIt() {
        val activity = editProfession()
        shadowOf(activity).clickMenuItem(R.id.action_leave_company)
        waitFor { activity.isFinishing }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("leaveCompany") is LeaveCompanyFragment)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Leaving keeps the profile but clears its company.
        assertNull(profile("p1")!!.company)
    }

    @Test
    fun aUserWhoLeftTheCompanyOpensTheirDetail() {
        signIn("bruno@optica.test", "bruno12345") // p2 has no address of its own: its company gave its place
        val edit = editProfession("p2")
        shadowOf(edit).clickMenuItem(R.id.action_leave_company)
        waitFor { edit.isFinishing }
        // Picasso.get() needs the context that PicassoProvider stores when it is created, and the
        // detail screen loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val detail = Robolectric.buildActivity(UserDetailActivity::class.java,
            Intent(app, UserDetailActivity::class.java).putExtra("userId", "u2")).setup().get()
        // The progress view going INVISIBLE marks that the detail has loaded for a user who now
        // has no company.
        waitFor { detail.findViewById<View>(R.id.peldaNexProgress).visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, detail.findViewById<View>(R.id.peldaNexProgress).visibility)
        assertEquals("Bruno Lopez", detail.supportActionBar!!.title)
    }

    @Test
    fun deletingAProfileReturnsOkAndTheProfileIsGone() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DeleteProfileActivity.start(caller, "p1", 7)
        val started = shadowOf(caller).nextStartedActivityForResult
        // The intent that start() launched is taken from the caller and replayed into a real
        // DeleteProfileActivity.
        val activity = Robolectric.buildActivity(DeleteProfileActivity::class.java, started.intent).setup().get()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // profile() returns null once the server no longer has the profile.
        assertNull(profile("p1"))
    }

    /** The user's edit screen once it shows the user, and its menu's "Delete account". */
    private fun editUser() = Robolectric.buildActivity(EditUserActivity::class.java).setup().get().also {
        // The user info is shown only after the user has loaded, so by then the menu can be
        // queried.
        waitFor { it.findViewById<View>(R.id.scroll_user_info).visibility == View.VISIBLE }
    }

    private fun deleteAccountItem(activity: Activity) = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_delete_account)

    @Test
    fun theEditScreenDeletesTheAccountWhereAllowedAndSignsOutToTheLoginScreen() {
        signIn("bruno@optica.test", "bruno12345") // a managed account: not offered
        val managed = editUser()
        // The test waits for the account configuration and idles the looper, so the screen has
        // applied it before visibility is checked. That way the false below is not just an early
        // read.
        await(ApiDataSource().getAccountConfiguration())
        ShadowLooper.idleMainLooper()
        assertFalse(deleteAccountItem(managed).isVisible)

        // Switches to the account whose id, u1, the delete screen is expected to receive.
        StandIn.signIn()
        val edit = editUser()
        waitFor { deleteAccountItem(edit).isVisible }
        shadowOf(edit).clickMenuItem(R.id.action_delete_account)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the confirm handler, which starts DeleteUserActivity.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(edit).nextStartedActivity
        assertEquals("u1", started.getStringExtra("userId"))
        val activity = Robolectric.buildActivity(DeleteUserActivity::class.java, started).setup().get()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(ConsentManager.getInstance().isLoggedIn(app))
        // The deleted account can no longer sign in: login returns a Failure.
        assertTrue(await(ApiDataSource().login("ana@optica.test", "ana12345")) is Failure)
    }
}
