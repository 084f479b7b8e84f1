/*
 * Runs HomeActivity under Robolectric against a local API server on port 8089. Before each test,
 * the server starts and a user signs in over plain HTTP; the returned id and tokens are saved with
 * TokenStore, so the app's requests carry that session. A test may sign in again as another user
 * before it starts home. Assertions poll with assertEventually or waitFor because loading is
 * asynchronous. After each test, the server is stopped.
 */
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
import androidx.viewpager.widget.ViewPager
import com.welmelio.guudjob.userinterface.suggestions.NewSuggestionActivity
import hometabs.HomeTabsFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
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
import testing.StandIn.waitFor

/** Home, its bottom navigation and side menu against the API stand-in (seeded user ana, main company mc1). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun start() {
        // Must run before signIn, which connects to this port.
        ApiServer.start(8089)
        signIn("ana@optica.test", "ana12345")
    }

    /** Signs the user in with the app's authorization header and keeps the session as the app does. */
    private fun signIn(email: String, password: String) {
        val connection = URL("http://127.0.0.1:8089/v2/login_with_email").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Sends the same header the app uses. The reply is read as a JSON object holding id,
        // access_token and refresh_token.
        connection.setRequestProperty("Authorization", "Bearer " + AuthorizationTokenUtils.getEncodedToken())
        connection.outputStream.write("user[email]=$email&user[password]=$password".toByteArray())
        // Writing the body makes the request a POST; reading inputStream sends it and waits for
        // the reply.
        val session = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        // Saved before startHome, so the activity reads this session; a later signIn in a test
        // overwrites it.
        TokenStore().save(session["id"].asString, session["access_token"].asString, session["refresh_token"].asString)
    }

    @After
    fun stopServer() = ApiServer.stop()

    /**
     * setup drives the activity through create, start and resume before returning it.
     */
    private fun startHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun homeShowsTheServersConfiguration() {
        val home = startHome()
        val fragment = home.supportFragmentManager.findFragmentByTag("home")!!
        // mc1's home view is recognition
        assertEventually { fragment.childFragmentManager.findFragmentByTag("timeline") is RecognitionsTabsFragment }
        // These are read after the timeline check, so they describe the loaded screen, not its
        // first frame.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeCompanyGroup)!!.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeContent)!!.visibility)
    }

    @Test
    fun homeSendsTheDevicesLocaleAndOs() {
        startHome()
        // me fetches the current user afresh on each call, so polling sees whatever home has sent
        // since it started.
        val me = { (URL("http://127.0.0.1:8089/v1/users/me").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer " + AuthorizationTokenUtils.getEncodedToken())
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["user"].asJsonObject
        } }
        // Polled because home reports the device details asynchronously; locale and country are
        // read once os has the expected value.
        assertEventually { me()["os"]?.asString == "2" }
        // Language and country are separate fields; for a Spanish locale, for example, they would
        // be es and ES.
        assertEquals(Locale.getDefault().language, me()["locale"].asString)
        assertEquals(Locale.getDefault().country, me()["country"].asString)
    }

    @Test
    fun generalTimelineListsTheRatings() {
        // A bare FragmentActivity hosts ListFragment alone, so the ratings list is tested without
        // home.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ListFragment.create()).commitNow()
        // Elvis binds tighter than the comparison, so this reads (count ?: 0) > 0, which covers
        // both a missing list and a list with no adapter yet.
        assertEventually { activity.findViewById<RecyclerView>(R.id.ratings_list)?.adapter?.itemCount ?: 0 > 0 }
    }

    @Test
    fun bottomNavigationShowsUnseenCountsAndGoesHome() {
        val home = startHome()
        assertEventually { home.findViewById<TextView?>(R.id.bottomNavigationChatsBadge)?.visibility == View.VISIBLE }
        // The badge text is the unseen chat count in the server's data.
        assertEquals("2", home.findViewById<TextView>(R.id.bottomNavigationChatsBadge)!!.text.toString())

        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its button exists before the click; the
        // click must start HomeActivity from this unrelated activity.
        other.supportFragmentManager.beginTransaction().add(android.R.id.content, BottomNavigationFragment.newInstance(0)).commitNow()
        other.findViewById<View>(R.id.bottomNavigationHome)!!.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }

    /**
     * Every child of sideMenuProducts is cast to TextView, so a row that is not a TextView fails
     * the test with a ClassCastException.
     */
    private fun HomeActivity.sideMenuRows() = findViewById<LinearLayout>(R.id.sideMenuProducts)!!.let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
    }

    @Test
    fun sideMenuLoadsTheSidebar() {
        val home = startHome()
        // mc1 has products 1 to 6 and the suggestion box (10) shown, then "my company", which opens it
        assertEventually { home.sideMenuRows().size == 8 }
        assertTrue(home.findViewById<TextView>(R.id.sideMenuUserName)!!.text.startsWith("Ana"))
        // The last row is the company row, clicked after the count shows all rows are present.
        home.sideMenuRows().last().performClick()
        assertEquals(MainCompanyDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // the suggestion box item opens a new suggestion
        home.sideMenuRows().single { it.text == "suggestion box" }.performClick()
        assertEquals(NewSuggestionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // On the small default screen the links below the rows are reached by scrolling.
        val links = home.findViewById<RecyclerView>(R.id.sideMenuLinks)!!
        assertEquals(1, links.adapter!!.itemCount)
        // A row with positive height that fits inside the list shows the link is rendered rather
        // than collapsed.
        links.getChildAt(0).let { help -> assertTrue(help.height > 0 && links.height >= help.height) }
    }

    @Test
    fun withoutAMainCompanyTheSideMenuHasNoCompanyRow() {
        // Replaces the session saved in start before home is built.
        signIn("gema@example.test", "gema12345")
        val home = startHome()
        // Loaded links show that the sidebar request finished, but the company row depends on a
        // separate answer.
        assertEventually { home.findViewById<RecyclerView>(R.id.sideMenuLinks)!!.adapter!!.itemCount == 1 }
        // An absent row is true at once, so it cannot be awaited by polling; a one-second deadline
        // gives the other answer time to arrive.
        val loaded = System.currentTimeMillis() + 1_000
        waitFor { System.currentTimeMillis() > loaded } // the home configuration's answer has come
        // Compares with the string resource, so the check holds in whatever locale the app runs.
        assertTrue(home.sideMenuRows().none { it.text == home.getString(R.string.home_side_menu_my_company) })
    }

    /** Hugo's main company (mc2) names no home view, so home shows the coworkers tabs with its company timeline. */
    @Test
    fun withoutAHomeViewTheCoworkersTabsShowTheCompanyTimeline() {
        // Replaces the session saved in start before home is built.
        signIn("hugo@visionsur.test", "hugo12345")
        val home = startHome()
        val fragment = home.supportFragmentManager.findFragmentByTag("home")!!
        assertEventually { fragment.childFragmentManager.findFragmentByTag("timeline") is HomeTabsFragment }
        val pager = home.findViewById<ViewPager>(R.id.viewpager)!!
        // The tabs must appear in this order, company timeline first and then global.
        assertEquals(listOf(home.getString(R.string.home_tab_title_company_timeline), home.getString(R.string.home_tab_title_global_timeline)),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        // mc2's one rating (Elena's of Hugo)
        assertEventually { home.findViewById<RecyclerView?>(R.id.companyTimelineList)?.adapter?.itemCount == 1 }
    }
}
