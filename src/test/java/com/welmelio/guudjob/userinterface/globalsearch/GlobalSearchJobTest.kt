/*
 * Runs GlobalSearchActivity with location permission granted and ShadowFusedLocationClient
 * returning a fixed last location. Each section's results are read through its child
 * "searchFragment" and polled with waitFor until they settle. One test checks the unfiltered lists
 * with distances and then two queries that narrow every section. The others check that Hugo's main
 * company adds the Twitter section and that a refused permission still lists everything but
 * without distances.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.login.SignInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ShadowFusedLocationClient
import testing.StandIn

/**
 * The global search against the API stand-in, signed in as Ana, location permission given and Play services'
 * last location (which can't run here) stood in by a shadow: the global search shows the
 * seeded companies and people, and a submitted query narrows every section.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocationClient::class], instrumentedPackages = ["com.google.android.gms.location"])
class GlobalSearchJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Before
    fun grantLocation() {
        // Granted before the activity is built so it takes the path with location; the
        // refused-location test denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Fixed coordinates under a "test" provider, so the company results can carry a distance.
        ShadowFusedLocationClient.lastLocation = Location("test").apply { latitude = 40.4168; longitude = -3.7038 }
    }

    /** The items a section shows, empty when it shows "no results", null while it has none to show. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> results(activity: GlobalSearchActivity, sectionTag: String): List<T>? {
        // Null while the section or its inner search fragment does not exist yet, so waitFor keeps
        // polling.
        val section = activity.supportFragmentManager.findFragmentByTag(sectionTag) ?: return null
        val view = section.childFragmentManager.findFragmentByTag("searchFragment")?.view ?: return null
        // A visible "no results" view yields an empty list, which is kept apart from null (not
        // loaded yet).
        if (view.findViewById<View>(R.id.fragSearchEmptyResults).visibility == View.VISIBLE) return emptyList()
        // Unchecked cast: the caller chooses T to match the section's adapter, for example
        // CompanySearchResult for companies.
        val items = (view.findViewById<RecyclerView>(R.id.fragSearchRecyclerView).adapter as BaseItemAdapter<T>).items
        // Items count only when there are some and the results layout is shown; otherwise the
        // answer is null so the wait goes on.
        return items.takeIf { it.isNotEmpty() && view.findViewById<View>(R.id.fragSearchResultsLayout).visibility == View.VISIBLE }
    }

    private fun companies(a: GlobalSearchActivity) = results<CompanySearchResult>(a, "companySearchFragment")?.map { it.companyName }
    private fun people(a: GlobalSearchActivity) = results<UserSearchResult>(a, "userSearchFragment")?.map { it.userName }

    @Test
    fun globalSearchFindsCompaniesAndPeople() {
        val activity = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()

        // No query yet: every seeded company, the place that is no company, and the people (not the banned one)
        StandIn.waitFor { companies(activity)?.size == 5 && people(activity)?.size == 5 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchContent).visibility)
        assertEquals(listOf("Optica Centro", "Optica Norte", "Cafe Plaza", "Vision Sur", "Libreria Sol"), companies(activity))
        assertEquals(listOf("Ana Garcia", "Bruno Lopez", "Carla Diaz", "Fede Sanz", "Hugo Navarro"), people(activity))
        // The last location reached the sections: distances are known
        assertTrue(results<CompanySearchResult>(activity, "companySearchFragment")!!.all { it.distanceInMeters != null })
        // mc1 has the Twitter module off
        assertNull(activity.supportFragmentManager.findFragmentByTag("twitterSearchContainer"))

        // The SearchView lives in the toolbar menu's search action, not in the layout.
        val searchView = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setQuery("optica", true)
        // "optica" must leave people showing "no results" (an empty list), not merely unloaded
        // (null).
        StandIn.waitFor { companies(activity) == listOf("Optica Centro", "Optica Norte") && people(activity) == emptyList<String>() }
        assertEquals(listOf("Optica Centro", "Optica Norte"), companies(activity))
        assertEquals(emptyList<String>(), people(activity))

        searchView.setQuery("bruno", true)
        // "bruno" narrows the other way: one person and an empty company section.
        StandIn.waitFor { people(activity) == listOf("Bruno Lopez") && companies(activity) == emptyList<String>() }
        assertEquals(listOf("Bruno Lopez"), people(activity))
        assertEquals(emptyList<String>(), companies(activity))
    }

    /** Hugo's main company (mc2) has the Twitter module, so the search shows the Twitter section. */
    @Test
    @Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
    fun theTwitterModuleAddsTheTwitterSection() {
        // Signing in before building the activity makes the search read Hugo's main company, mc2.
        StandIn.signIn("hugo@visionsur.test", "hugo12345")
        val activity = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()
        StandIn.waitFor { activity.supportFragmentManager.findFragmentByTag("twitterSearchContainer") != null }
        // Checks the fragment's type as well as its presence under the tag.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("twitterSearchContainer") is app.search2.TwitterSearchFragment)
    }

    /** Retrofit answers on the main thread as on a device (here and above): the answer reaches the screen's views. */
    @Test
    @Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
    fun withLocationRefusedTheSearchListsWithoutDistances() {
        // Robolectric does not answer the permission request itself, so the test denies the
        // permission and then passes the activity's own request code and permissions back to
        // onRequestPermissionsResult with a denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        StandIn.waitFor { companies(activity)?.size == 5 && people(activity)?.size == 5 }
        assertEquals(listOf("Optica Centro", "Optica Norte", "Cafe Plaza", "Vision Sur", "Libreria Sol"), companies(activity))
        assertEquals(listOf("Ana Garcia", "Bruno Lopez", "Carla Diaz", "Fede Sanz", "Hugo Navarro"), people(activity))
        // Without a location every company result has a null distance, yet all five entries still
        // load.
        assertTrue(results<CompanySearchResult>(activity, "companySearchFragment")!!.all { it.distanceInMeters == null })
    }
}
