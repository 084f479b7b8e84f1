package app.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiServer
import com.google.gson.JsonParser
import com.welmelio.guudjob.data.network.AuthorizationTokenUtils
import session.TokenStore
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import app.list.ListFragment
import app.surveys.RecognitionsTabsFragment
import app.ui.BottomNavigationFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandIn.assertEventually

/** Home, its bottom navigation and side menu against the API stand-in (seeded user ana, main company mc1). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** Signs ana in with the app's authorization header and keeps the session as the app does. */
    @Before
    fun signIn() {
        ApiServer.start(8089)
        val connection = URL("http://127.0.0.1:8089/v2/login_with_email").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer " + AuthorizationTokenUtils.getEncodedToken())
        connection.outputStream.write("user[email]=ana@optica.test&user[password]=ana12345".toByteArray())
        val session = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        TokenStore().save(session["id"].asString, session["access_token"].asString, session["refresh_token"].asString)
    }

    @After
    fun stopServer() = ApiServer.stop()

    private fun startHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun homeShowsTheServersConfiguration() {
        val home = startHome()
        val fragment = home.supportFragmentManager.findFragmentByTag("home")!!
        // mc1's home view is recognition
        assertEventually { fragment.childFragmentManager.findFragmentByTag("timeline") is RecognitionsTabsFragment }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeCompanyGroup)!!.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeContent)!!.visibility)
    }

    @Test
    fun homeSendsTheDevicesLocaleAndOs() {
        startHome()
        val me = { (URL("http://127.0.0.1:8089/v1/users/me").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer " + AuthorizationTokenUtils.getEncodedToken())
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["user"].asJsonObject
        } }
        assertEventually { me()["os"]?.asString == "2" }
        assertEquals(Locale.getDefault().language, me()["locale"].asString)
        assertEquals(Locale.getDefault().country, me()["country"].asString)
    }

    @Test
    fun generalTimelineListsTheRatings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ListFragment.create()).commitNow()
        assertEventually { activity.findViewById<RecyclerView>(R.id.ratings_list)?.adapter?.itemCount ?: 0 > 0 }
    }

    @Test
    fun bottomNavigationShowsUnseenCountsAndGoesHome() {
        val home = startHome()
        assertEventually { home.findViewById<TextView?>(R.id.bottomNavigationChatsBadge)?.visibility == View.VISIBLE }
        assertEquals("2", home.findViewById<TextView>(R.id.bottomNavigationChatsBadge)!!.text.toString())

        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        other.supportFragmentManager.beginTransaction().add(android.R.id.content, BottomNavigationFragment.newInstance(0)).commitNow()
        other.findViewById<View>(R.id.bottomNavigationHome)!!.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }

    @Test
    fun sideMenuLoadsTheSidebar() {
        val home = startHome()
        assertEventually { home.findViewById<LinearLayout>(R.id.sideMenuProducts)!!.childCount > 0 }
        // mc1 has products 1 to 6 shown, then "my company"
        assertEquals(7, home.findViewById<LinearLayout>(R.id.sideMenuProducts)!!.childCount)
        assertTrue(home.findViewById<TextView>(R.id.sideMenuUserName)!!.text.startsWith("Ana"))
        assertEquals(1, home.findViewById<RecyclerView>(R.id.sideMenuLinks)!!.adapter!!.itemCount)
    }
}
