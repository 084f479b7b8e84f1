/*
 * Resolves the launcher and deep-link entry points through the package manager, builds each
 * activity with Robolectric, and follows the intents they start. ApiServer is started on a fixed
 * port before each test and stopped after it, so startup runs with a server listening.
 */
package com.guudjob.multioptica

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import apistandin.ApiServer
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a launcher would: the activity that the manifest marks MAIN/LAUNCHER, then each
 * activity it opens in turn, with the API stand-in running, and prints the screen it reaches. The
 * README's start command runs this.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun startApiStandIn() = ApiServer.start(8089)

    @After
    fun stopApiStandIn() = ApiServer.stop()

    @Test
    fun startsFromTheLauncherActivity() {
        val app = RuntimeEnvironment.getApplication() as Guudjob
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless exactly one activity in this package answers MAIN/LAUNCHER.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        // The class is loaded from a name string, so an unchecked cast to Class<Activity> is
        // needed.
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        println("Launcher: ${activity.javaClass.name}")
        // Each started intent is taken from the shadow and built as the next activity; the loop
        // stops once the current activity starts nothing, so a redirect chain of any length is
        // followed.
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            println("Opened: ${activity.javaClass.name}")
        }
        println("Screen reached: ${activity.javaClass.name}")
        assertEquals("com.welmelio.guudjob.userinterface.splash.SplashActivity", launcher)
        assertEquals(app.packageName, Guudjob.appIdentifier())
        // no session yet: the start ends on the sign-in screen
        assertEquals(LoginHomeActivity::class.java, activity.javaClass)
        // Not finishing shows the sign-in screen stays up rather than handing off again.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmailLinkOpensTheSplashWithAutoLogin() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("multioptica://auto_email_login")).setPackage(app.packageName)
        // The custom-scheme URI must resolve to exactly one activity for this package.
        val target = app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, link).setup().get()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("autoEmailLogin", false))
        // The link's activity only forwards to the splash with the autoEmailLogin extra and then
        // finishes itself.
        assertTrue(activity.isFinishing)
    }
}
