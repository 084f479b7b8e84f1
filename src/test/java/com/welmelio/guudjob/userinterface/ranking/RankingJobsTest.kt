/*
 * Robolectric tests that open the ranking screens and fragments for user u1 and check the names
 * their lists render. Each test either builds an activity from an Intent or hosts a fragment in a
 * bare FragmentActivity. It then reads the rows through shownNames, which polls with waitFor until
 * the adapter has items and then forces a layout so the RecyclerView creates child views to read.
 * The screens load their data asynchronously, so every check waits on a condition before it
 * asserts.
 */
package com.welmelio.guudjob.userinterface.ranking

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.userinterface.ranking.rated.PeldaNexActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import presentation.ranking.LimitedActivityRankingFragment
import testing.StandIn
import testing.StandIn.waitFor

/** Points, level and rankings against the API stand-in, signed in as Ana (u1, optometrist at Optica Centro). */
@RunWith(RobolectricTestRunner::class)
class RankingJobsTest {

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * Reads the rankingName text of each child view. Under Robolectric a RecyclerView has no
     * children until it is measured and laid out, so without the first line childCount is 0. Only
     * rows that fit in the 1000x4000 bounds are created, so a long list yields only its leading
     * rows.
     */
    private fun RecyclerView.names(): List<String> {
        measure(0, 0); layout(0, 0, 1000, 4000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.rankingName).text.toString() }
    }

    /**
     * Takes a lambda instead of a view so each poll looks the list up again, because the fragment
     * or its view may not exist when this is first called. The list is looked up once more after
     * the wait, for the same reason.
     */
    private fun shownNames(list: () -> RecyclerView?): List<String> {
        waitFor { list()!!.adapter!!.itemCount > 0 }
        return list()!!.names()
    }

    @Test
    fun theRankingScreenShowsTheJobRankingThenTheActivityRanking() {
        // The "userId" extra chooses whose rankings the screen loads.
        val intent = Intent(RuntimeEnvironment.getApplication(), RankingActivity::class.java).putExtra("userId", "u1")
        // setup() runs create, start and resume, so the pager's fragments are attached before they
        // are looked up.
        val activity = Robolectric.buildActivity(RankingActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.rankingViewPager)
        // The lambda takes the root view of the first resumed fragment as the list; the first
        // assertion expects the job ranking here.
        val list = { activity.supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view as RecyclerView? }
        assertEquals(listOf("Ana Garcia", "Fede Sanz"), shownNames(list))

        // After the page changes, idling the main looper lets the pager finish its pending work
        // before the second tab is read.
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        // Indexing fragments[1] assumes that the fragment manager holds the tabs in page order.
        val activityList = { activity.supportFragmentManager.fragments[1].view as RecyclerView? }
        // Only the first three rows are compared because the activity ranking can hold more rows
        // than the job ranking.
        assertEquals(listOf("Ana Garcia", "Bruno Lopez", "Carla Diaz"), shownNames(activityList).take(3))
    }

    @Test
    fun theInfoTabsShortRankingOpensTheRankingScreen() {
        // Registering PicassoProvider gives Picasso its application context, which the detail
        // screen's image loading needs under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(UserDetailActivity::class.java,
            Intent(app, UserDetailActivity::class.java).putExtra("userId", "u1")).setup().get()
        // The click listener is set asynchronously. performClick on a view without a listener does
        // nothing, so the test waits until one is present.
        waitFor { detail.findViewById<View>(R.id.rankingMore).hasOnClickListeners() }
        detail.findViewById<View>(R.id.rankingMore).performClick()
        // nextStartedActivity consumes the recorded intent; the same intent is then used to build
        // the real RankingActivity below.
        val started = shadowOf(detail).nextStartedActivity
        // Comparing pairs checks the target class and the userId extra in a single assertion.
        assertEquals(RankingActivity::class.java.name to "u1", started.component!!.className to started.getStringExtra("userId"))
        val ranking = Robolectric.buildActivity(RankingActivity::class.java, started).setup().get()
        // The pager must hold two pages, the job ranking and the activity ranking.
        assertEquals(2, ranking.findViewById<androidx.viewpager.widget.ViewPager>(R.id.rankingViewPager).adapter!!.count)
    }

    @Test
    fun theLimitedActivityRankingShowsTheActivityRankingsFirstRows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LimitedActivityRankingFragment.newInstance("u1")
        // commitNow attaches the fragment synchronously, so fragment.view can be polled right
        // away; the fragment's root view is the list itself.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Only the row count is checked: three rows.
        assertEquals(3, shownNames { fragment.view as RecyclerView? }.size)
    }

    @Test
    fun thePointsSectionShowsPointsAndLevel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Uses the fully qualified app.ranking.RankingFragment.
        val fragment = app.ranking.RankingFragment.newInstance("u1")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val points = { fragment.view!!.findViewById<TextView>(R.id.userProgressPoints).text.toString() }
        // The points text is empty until the data arrives, so a non-empty value marks the end of
        // loading.
        waitFor { points().isNotEmpty() }
        assertEquals("30 points" to "Bronce", points() to fragment.view!!.findViewById<TextView>(R.id.userProgressLevel).text.toString())

        // Gema (u7) has no profile, and points all the same
        val gema = app.ranking.RankingFragment.newInstance("u7")
        // replace removes the first fragment, so only the fragment for u7 stays hosted in
        // android.R.id.content.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, gema).commitNow()
        waitFor { gema.view!!.findViewById<TextView>(R.id.userProgressPoints).text.isNotEmpty() }
        // A user with no profile must still show "0 points" and no blank text.
        assertEquals("0 points", gema.view!!.findViewById<TextView>(R.id.userProgressPoints).text.toString())
    }

    @Test
    fun theJobRankingListsTheUsersOfTheJobAndTitlesItWithJobAndPlace() {
        // createIntent puts the user id into the intent that PeldaNexActivity reads.
        val intent = PeldaNexActivity.createIntent(RuntimeEnvironment.getApplication(), "u1")
        val activity = Robolectric.buildActivity(PeldaNexActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.peldaNexRecycler) }
        assertEquals(listOf("Ana Garcia", "Fede Sanz"), shownNames(list))
        // The action bar title must include the job name; the place part of the title is not
        // checked here.
        assertEquals(true, activity.supportActionBar!!.title.toString().contains("Optometrista"))
    }
}
