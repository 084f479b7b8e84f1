/*
 * Checks the user-kind choice, signing in u7 in @Before the same way StandIn.signIn does. One test
 * picks the rater kind and expects search to open and a later UserKindActivity to finish on its
 * own. The other registers a new user and expects HomeActivity to send them to UserKindActivity,
 * which stays open.
 */
package userkind

import app.dto.AuthSession
import app.dto.UserCredentials
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.userkind.UserKindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Success
import session.TokenStore
import testing.StandIn

/** Picking a user kind against the API stand-in, signed in as Gema (u7), who has not chosen a user kind yet. */
@RunWith(RobolectricTestRunner::class)
class UserKindJobTest {

    @get:Rule
    val standIn = StandIn.rule(signIn = false)

    @Before
    fun signInGema() {
        val session = (StandIn.await(ApiDataSource().login("gema@example.test", "gema12345")) as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
    }

    @Test
    fun aRaterGoesToSearchAndIsNotAskedAgain() {
        val first = Robolectric.buildActivity(UserKindActivity::class.java).setup().get()
        StandIn.waitFor { first.findViewById<android.view.View?>(R.id.frameRater) != null }
        first.findViewById<android.view.View>(R.id.frameRater).performClick()
        assertEquals(GlobalSearchActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // the kind is saved without anyone waiting for it: give the request time to land
        val saved = System.currentTimeMillis() + 500
        // waitFor keeps idling the main looper for half a second, so the save's response can be
        // handled before the second activity starts.
        StandIn.waitFor { System.currentTimeMillis() > saved }
        val second = Robolectric.buildActivity(UserKindActivity::class.java).setup().get()
        // A second UserKindActivity finishing on its own shows that the saved kind is read back
        // and the question is skipped.
        StandIn.waitFor { second.isFinishing }
        assertTrue(second.isFinishing)
    }

    @Test
    fun aNewRegistrationIsAskedForItsKindWhenHomeOpens() {
        val eva = (StandIn.await(ApiDataSource().createUser("Eva", "Diaz", "eva@mail.test", "secret1")) as Success).data as UserCredentials
        // The new user's tokens are saved after u7's, so HomeActivity is expected to run as the
        // new registration.
        TokenStore().save(eva.userId(), eva.accessToken(), eva.credentialsToken())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // HomeActivity is expected to start UserKindActivity during setup itself, with no wait.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(UserKindActivity::class.java.name, started.component!!.className)
        val kind = Robolectric.buildActivity(UserKindActivity::class.java, started).setup().get()
        StandIn.assertEventually { kind.findViewById<android.view.View?>(R.id.frameRater) != null }
        // Unlike the rater's second visit, a user with no kind chosen keeps the chooser open.
        assertFalse(kind.isFinishing)
    }
}
