/*
 * Starts HomeActivity under Robolectric while the StandIn rule serves the API. The test waits
 * until the home fragment has placed its timeline child, then clicks the search button and
 * inspects the intent that was started. That intent must target GlobalSearchActivity and carry the
 * recognition mode under user_search_mode.
 */
package app.home

import android.view.View
import app.usersearch2.UserSearchFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandIn

/** Searching from home against the API stand-in, signed in as Ana: home's search bar opens the global search in the home view's mode. */
@RunWith(RobolectricTestRunner::class)
class HomeSearchJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun searchBarOpensTheGlobalSearch() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentByTag("home")!!
        // Polls until the timeline fragment exists, so the click happens only after home has
        // finished setting itself up.
        StandIn.waitFor { fragment.childFragmentManager.findFragmentByTag("timeline") != null }

        // Without clearing, nextStartedActivity would return that earlier activity instead of the
        // search.
        shadowOf(home).clearNextStartedActivities()   // the kind screen, started as home opens

        home.findViewById<View>(R.id.homeSearchButton).performClick()

        val started = shadowOf(home).nextStartedActivity
        assertEquals(GlobalSearchActivity::class.java.name, started.component!!.className)
        // mc1's home view is recognition
        assertEquals(UserSearchFragment.SearchMode.RECOGNITION, started.getSerializableExtra("user_search_mode"))
    }
}
