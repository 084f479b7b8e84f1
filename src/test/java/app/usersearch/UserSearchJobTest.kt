/*
 * Opens UserFullSearchActivity with a starting query and the FEEDBACK search mode, then checks the
 * rows the search fragment lists and the intent a tapped row starts. The location permission
 * result is delivered by hand before any row is read. Every read of the list goes through the rows
 * lambda, so it always sees the current children.
 */
package app.usersearch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.usersearch2.UserSearchFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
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

/** People search against the API stand-in: people found by name (Diego is banned, Elena has no profile). */
@RunWith(RobolectricTestRunner::class)
class UserSearchJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun peopleAreFoundAndOneOpensToBeRated() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserFullSearchActivity::class.java)
            .putExtra("initialQuery", "an").putExtra("searchMode", UserSearchFragment.SearchMode.FEEDBACK)
        val activity = Robolectric.buildActivity(UserFullSearchActivity::class.java, intent).setup().get()
        val search = activity.supportFragmentManager.findFragmentByTag("fullSearchFragment") as BaseSearchFragment<*>
        // Calling onRequestPermissionsResult directly with PERMISSION_DENIED answers the request
        // identified by LocationPermissionRequest.REQUEST_CODE as a refusal, with no permission
        // dialog involved.
        search.onRequestPermissionsResult(LocationPermissionRequest.REQUEST_CODE, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The list is looked up, measured and laid out again on every call, because results arrive
        // later and an unlaid RecyclerView has no child views to read.
        val rows = {
            val list = activity.findViewById<RecyclerView>(R.id.fragSearchRecyclerView)
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }
        }
        StandIn.waitFor { rows().isNotEmpty() }
        // Exactly two rows, in this order, are expected for the query passed in the intent.
        assertEquals(listOf("Ana Garcia", "Fede Sanz"), rows().map { it.findViewById<TextView>(R.id.userName).text.toString() })
        assertEquals("Optometrista at Optica Norte", rows()[1].findViewById<TextView>(R.id.userJob).text.toString())

        rows()[1].performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("u6", detail.getStringExtra("userId"))
        // These extras carry the FEEDBACK mode from the starting intent through to the detail
        // screen, which opens ready to create a rating.
        assertEquals(true, detail.getBooleanExtra("createRating", false))
        assertEquals(UserDetailActivity.LaunchAction.FEEDBACK, detail.getSerializableExtra("launchAction"))
    }
}
