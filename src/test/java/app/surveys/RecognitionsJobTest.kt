/*
 * Hosts RecognitionsTabsFragment in a bare AppCompatActivity and checks which child pages it
 * creates, that their lists fill, and which detail activity a tapped row starts. host commits the
 * tabs fragment synchronously, and rows forces a layout so a RecyclerView has child views to
 * click. Both tests read their results from the child fragment manager and from the activity's
 * shadow.
 */
package app.surveys

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.SignInTest
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StandIn

/** Home's recognitions tabs list the company's recognitions and Ana's ratings; a tap opens the detail; a hidden tab shows no page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class RecognitionsJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    private fun rows(page: View, id: Int): RecyclerView {
        val list = page.findViewById<RecyclerView>(id)
        // A RecyclerView creates no child views until it is measured and laid out, so the
        // condition repeats both every time it is checked; the bounds only need to fit the first
        // rows.
        StandIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
        return list
    }

    private fun host(tabs: RecognitionsTabsFragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before returning, so its view and child fragment manager
        // already exist for the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        return activity
    }

    @Test
    fun bothTabsListAndOpenTheTappedItem() {
        val tabs = RecognitionsTabsFragment.newInstance(showCoworkersTab = true, showClientsTab = true)
        val activity = host(tabs)
        StandIn.waitFor { tabs.childFragmentManager.fragments.size == 2 }
        // Sorting on the Boolean puts false first, so the InternalRecognitionsFragment page lands
        // in coworkers and the other page in clients, whatever order the manager holds them in.
        val (coworkers, clients) = tabs.childFragmentManager.fragments.sortedBy { it !is InternalRecognitionsFragment }

        rows(coworkers.requireView(), R.id.peopleFragment_recognitionsList).getChildAt(0).performClick()
        val acknowledgement = shadowOf(activity).nextStartedActivity
        assertEquals(AcknowledgementDetailActivity::class.java.name, acknowledgement.component!!.className)
        assertEquals("a1", acknowledgement.getStringExtra("destinationParam"))

        val ratings = rows(clients.requireView(), R.id.recyclerView)
        assertEquals(2, ratings.adapter!!.itemCount)
        ratings.getChildAt(0).findViewById<View>(R.id.root).performClick()
        val rating = shadowOf(activity).nextStartedActivity
        assertEquals(RegularRatingDetailActivity::class.java.name, rating.component!!.className)
        assertEquals("r4", rating.getStringExtra("destinationParam"))
    }

    @Test
    fun aHiddenTabTakesItsPageWithIt() {
        val tabs = RecognitionsTabsFragment.newInstance(showCoworkersTab = false, showClientsTab = true)
        host(tabs)
        // With one tab hidden, the tab strip is GONE and the pager's adapter holds one page, so
        // only one child fragment can be created.
        assertEquals(View.GONE, tabs.requireView().findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(1, tabs.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        StandIn.waitFor { tabs.childFragmentManager.fragments.isNotEmpty() }
        assertTrue(tabs.childFragmentManager.fragments.single() is RatingsListFragment)
    }
}
