package com.welmelio.guudjob.userinterface.profile.delete

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.acknowledgement.ProfileApi
import app.profile.leave.LeaveCompanyFragment
import app.ui.BasePresenterHolder
import changejob.ChangeJobFragment
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity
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
import resource.Failure
import testing.StandIn
import testing.StandIn.await
import testing.StandIn.waitFor

/** J12.25, J12.26, J12.28, J12.29 against the API stand-in, signed in as Ana (profile p1: Optometrista at Optica Centro). */
@RunWith(RobolectricTestRunner::class)
class ProfileChangeJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    /** p1 as the server has it now, or null once it is gone. */
    private fun profile(id: String): Profile? {
        var result: Profile? = null
        var done = false
        ProfileApi().fetchProfile(id, object : BasePresenterHolder(null), ProfileApi.Callback {
            override fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?) {
                result = profile; done = true
            }
            override fun onUnknownFailure(ex: Exception?) { done = true }
            override fun onUserNoLongerExists() { done = true }
        })
        waitFor { done }
        return result
    }

    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun changingTheJobSavesTheNewJob() {
        var outcome = ""
        val fragment = ChangeJobFragment.newInstance("p1", "j2")
        fragment.setListener(object : ChangeJobFragment.ChangeJobListener {
            override fun onError() { outcome = "error" }
            override fun onCancel() { outcome = "cancel" }
            override fun onSuccess() { outcome = "success" }
        })
        fragment.show(host().supportFragmentManager, "changeJob")
        waitFor { outcome != "" }
        assertEquals("success", outcome)
        assertEquals("j2", profile("p1")!!.job!!.id)
    }

    @Test
    fun leavingTheCompanyDropsIt() {
        var outcome = ""
        val fragment = LeaveCompanyFragment.newInstance("p1")
        fragment.setListener(object : LeaveCompanyFragment.Listener {
            override fun onSuccess() { outcome = "success" }
            override fun onError() { outcome = "error" }
            override fun onCancel() { outcome = "cancel" }
        })
        fragment.show(host().supportFragmentManager, "leave")
        waitFor { outcome != "" }
        assertEquals("success", outcome)
        assertNull(profile("p1")!!.company)
    }

    @Test
    fun deletingAProfileReturnsOkAndTheProfileIsGone() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DeleteProfileActivity.start(caller, "p1", 7)
        val started = shadowOf(caller).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(DeleteProfileActivity::class.java, started.intent).setup().get()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(profile("p1"))
    }

    @Test
    fun deletingTheAccountSignsOutToTheLoginScreen() {
        val intent = Intent(app, DeleteUserActivity::class.java).putExtra("userId", "u1")
        val activity = Robolectric.buildActivity(DeleteUserActivity::class.java, intent).setup().get()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(ConsentManager.getInstance().isLoggedIn(app))
        assertTrue(await(ApiDataSource().login("ana@optica.test", "ana12345")) is Failure)
    }
}
