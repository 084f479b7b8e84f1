/*
 * Opens CompanyFullSearchActivity with an initial query and finds its BaseSearchFragment by tag.
 * It refuses location so the search runs without coordinates, then reads company names from the
 * laid-out result rows. A second query replaces the results, and tapping a result starts
 * CompanyRouterActivity with that company's id.
 */
package companysearch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.LocationPermissionRequest
import search2.BaseSearchFragment
import testing.StandIn

/** Company and place search against the API stand-in: companies (c1-c3) and a place without company (pl1) found by name. */
@RunWith(RobolectricTestRunner::class)
class CompanySearchJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun companiesAndPlacesAreFoundAndACompanyOpens() {
        // The initialQuery extra starts a search for "l" as soon as the screen opens.
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyFullSearchActivity::class.java).putExtra("initialQuery", "l")
        val activity = Robolectric.buildActivity(CompanyFullSearchActivity::class.java, intent).setup().get()
        // The fragment is looked up by the tag under which the activity adds it; the cast fails if
        // a different fragment is found.
        val search = activity.supportFragmentManager.findFragmentByTag("fullSearchFragment") as BaseSearchFragment<*>
        // location refused: the search runs without coordinates
        search.onRequestPermissionsResult(LocationPermissionRequest.REQUEST_CODE, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The list is looked up again on each call, so reads always use the view that is currently
        // shown.
        val list = { activity.findViewById<RecyclerView>(R.id.fragSearchRecyclerView) }
        // Measuring and laying out a tall area before each read attaches every result row, so
        // childCount covers the whole result list.
        val names = {
            list().run { measure(0, 0); layout(0, 0, 1000, 4000) }
            (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.companyName).text.toString() }
        }
        StandIn.waitFor { names().isNotEmpty() }
        // The query "l" gives these two names, in this order.
        assertEquals(listOf("Cafe Plaza", "Libreria Sol"), names())

        search.onQueryTextSubmit("optica")
        // Both result lists have two entries, so the wait also checks the first name; otherwise
        // the old results would end it too early.
        StandIn.waitFor { names().size == 2 && names()[0] == "Optica Centro" }
        assertEquals(listOf("Optica Centro", "Optica Norte"), names())
        list().getChildAt(1).performClick()
        // The second row, Optica Norte, opens the company router with id c2.
        val router = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyRouterActivity::class.java.name, router.component!!.className)
        assertEquals("c2", router.getStringExtra("companyId"))
    }
}
