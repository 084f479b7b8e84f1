/*
 * Exercises splash routing, e-mail sign-in, Facebook sign-in and e-mail registration under
 * Robolectric, against an ApiServer started on port 8089 before each test and stopped after it.
 * Screens are built with Robolectric.buildActivity and driven through the type and click helpers.
 * They are judged by the activity they start, whether they finish, the latest toast or field
 * error, and what ConsentManager reports about the saved session. Answers arrive asynchronously,
 * so the tests poll with assertEventually. MainThreadCallbacks posts Retrofit callbacks to the
 * main looper. Where a test's @Config enables it, FacebookProfileAnswer replaces
 * FacebookManager.fetchProfile with the profile that facebookLogIn sets beforehand.
 */
package com.welmelio.guudjob.userinterface.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import apistandin.ApiServer
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.utils.facebook.FacebookManager
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import com.welmelio.guudjob.userinterface.login.mail.register.EmailRegistrationActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import consent.ConsentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import session.TokenStore
import java.util.concurrent.Executor
import testing.StandIn.assertEventually

/** The start, e-mail log-in and registration against the API stand-in (seeded user ana / ana12345). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class SignInTest {

    /** Retrofit answers on the main thread as on a device (on the JVM it would answer on OkHttp's thread). */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    class MainThreadCallbacks {
        @Implementation
        fun defaultCallbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    }

    /** Facebook's servers can't be reached: the SDK's answer, the profile, is given at the manager's boundary. */
    @Implements(FacebookManager::class, isInAndroidSdk = false)
    class FacebookProfileAnswer {
        /**
         * Answers at once with the companion's profile and no exception, so the sign-in flow goes
         * on without any SDK call.
         */
        @Implementation
        fun fetchProfile(): LiveData<Pair<SocialProfile?, Exception?>> =
            MutableLiveData<Pair<SocialProfile?, Exception?>>().apply { value = Pair(profile, null) }

        /**
         * fetchProfile reads this when it is called, so it must be set before the Facebook button
         * is tapped.
         */
        companion object {
            var profile: SocialProfile? = null
        }
    }

    /**
     * Port 8089 is also the one the invitation links and document URLs in the other tests point
     * at.
     */
    @Before
    fun startServer() = ApiServer.start(8089)

    @After
    fun stopServer() = ApiServer.stop()

    /**
     * ConsentManager is a singleton. The tests read the saved user id and signed-in state from it,
     * passing an activity as Context.
     */
    private val consent = ConsentManager.getInstance()

    /**
     * The !! makes a missing view fail the test at once instead of doing nothing.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun withoutSessionTheSplashOpensSignIn() {
        // With no saved tokens, the splash starts sign-in and finishes itself.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginHomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withSessionTheSplashOpensHome() {
        // Saving a user id with access and refresh tokens before the splash is built is what sends
        // it to HomeActivity.
        TokenStore().save("u1", "access", "refresh")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun emailLogInSavesTheSession() {
        val login = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        login.type(R.id.loginHomeEmail, "ana@optica.test")
        login.type(R.id.loginHomePassword, "ana12345")
        login.click(R.id.loginHomeLogin)
        // The login request answers asynchronously, so the screen finishing is what marks success.
        // The seeded credentials belong to user id u1.
        assertEventually { login.isFinishing }
        assertEquals("u1", consent.getUserId(login))
        assertTrue(consent.isLoggedIn(login))
        // After sign-in the next screen is the splash again, not HomeActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** Signs in with refused credentials: the user stays signed out; returns the toast shown. */
    private fun refusedSignIn(email: String, password: String): String {
        val login = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        login.type(R.id.loginHomeEmail, email)
        login.type(R.id.loginHomePassword, password)
        login.click(R.id.loginHomeLogin)
        // A toast is the only sign of refusal, so its appearance marks that the request has
        // answered.
        assertEventually { ShadowToast.getLatestToast() != null }
        assertFalse(consent.isLoggedIn(login))
        return ShadowToast.getTextOfLatestToast().toString()
    }

    @Test
    fun aWrongPasswordKeepsTheUserSignedOut() {
        val app = RuntimeEnvironment.getApplication()
        // A plain wrong password gets the app's own message from resources.
        assertEquals(app.getString(R.string.login_home_wrong_credentials_error), refusedSignIn("ana@optica.test", "wrong-password"))
    }

    @Test
    fun anExpiredPasswordShowsTheServersReason() {
        // For this seeded account the server refuses with a reason of its own, and that text is
        // shown as it came instead of the generic message.
        assertEquals("La contrasena ha caducado", refusedSignIn("fede@optica.test", "fede12345"))
    }

    @Test
    fun theFacebookButtonStartsTheSdksLogin() {
        val login = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        login.click(R.id.loginHomeFacebook)
        val started = shadowOf(login).nextStartedActivityForResult
        // Without the FacebookProfileAnswer shadow, the real SDK flow runs and starts its
        // FacebookActivity for a result.
        assertEquals("com.facebook.FacebookActivity", started.intent.component!!.className)
        // its answer reaches the manager's CallbackManager: one without a login result is the SDK's error
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
        // The generic error string is shown and the sign-in screen stays open.
        assertEquals(login.getString(R.string.popup_text_generic_error), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }

    /** Taps the Facebook button on the sign-in screen, Facebook answering with this profile. */
    private fun facebookLogIn(id: String, email: String, name: String): LoginHomeActivity {
        // The id and email decide which of the three outcomes below happens. The provider and
        // picture names are not asserted.
        FacebookProfileAnswer.profile = SocialProfile(id, email, name, "Facebook", "small.png", "large.png")
        // The button is tapped straight after setup, which is why the profile is stored first.
        return Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get().apply { click(R.id.loginHomeFacebook) }
    }

    @Test
    @Config(shadows = [FacebookProfileAnswer::class], instrumentedPackages = ["com.welmelio.guudjob.android.utils.facebook"])
    fun aFacebookProfileWithAnAccountSignsIn() {
        val login = facebookLogIn("fb-elena", "elena@example.test", "Elena")
        assertEventually { login.isFinishing }
        // The Facebook id matches a seeded account, u5, so that account is signed in.
        assertEquals("u5", consent.getUserId(login))
        assertEquals(SplashActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(shadows = [FacebookProfileAnswer::class], instrumentedPackages = ["com.welmelio.guudjob.android.utils.facebook"])
    fun aFacebookProfileWithoutAccountRegisters() {
        val login = facebookLogIn("fb-hugo", "hugo@mail.test", "Hugo")
        assertEventually { login.isFinishing }
        assertTrue(consent.isLoggedIn(login))
        // An unknown id and email create a new account, so the saved id is none of the seeded u1
        // to u7.
        assertFalse(consent.getUserId(login) in listOf("u1", "u2", "u3", "u4", "u5", "u6", "u7"))
    }

    @Test
    @Config(shadows = [FacebookProfileAnswer::class], instrumentedPackages = ["com.welmelio.guudjob.android.utils.facebook"])
    fun aFacebookProfileWhoseEmailHasAnotherFacebookAccountIsTold() {
        // A known email with a different Facebook id is refused with the account-in-use message,
        // and no session is saved.
        val login = facebookLogIn("fb-other", "elena@example.test", "Elena")
        assertEventually { ShadowToast.getLatestToast() != null }
        assertEquals(login.getString(R.string.email_registration_account_in_use_by_facebook), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(consent.isLoggedIn(login))
    }

    /**
     * Every field and the consent checkbox are filled, so only the server's answer decides the
     * outcome.
     */
    private fun register(email: String): EmailRegistrationActivity =
        Robolectric.buildActivity(EmailRegistrationActivity::class.java).setup().get().apply {
            type(R.id.emailRegistrationName, "Eva")
            type(R.id.emailRegistrationSurname, "Diaz")
            type(R.id.emailRegistrationEmail, email)
            type(R.id.emailRegistrationPassword, "secret1")
            findViewById<CheckBox>(R.id.email_registration_gdpr_checkbox)!!.isChecked = true
            click(R.id.email_registration_submit)
        }

    @Test
    fun registeringSavesTheSession() {
        val registration = register("eva@mail.test")
        assertEventually { registration.isFinishing }
        // Registration hands RESULT_OK back to its caller once it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
        assertTrue(consent.isLoggedIn(registration))
    }

    @Test
    fun anAddressInUseIsShownOnTheEmailField() {
        // This seeded address is already taken. The error lands on the email field's
        // TextInputLayout rather than in a toast.
        val registration = register("ana@optica.test")
        val field = registration.findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer)!!
        assertEventually { field.error != null }
        assertEquals(registration.getString(R.string.email_registration_account_in_use_by_email), field.error.toString())
        assertFalse(consent.isLoggedIn(registration))
    }
}
