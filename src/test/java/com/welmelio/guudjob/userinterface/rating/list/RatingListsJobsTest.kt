/*
 * Drives a user's detail screen under Robolectric and checks four things. The rating and
 * acknowledgement summaries on a tab must match the full lists their "see all" link opens. A row
 * must open the matching detail activity. An open rating's like count must rise. A reply to an
 * internal rating must show after sending. userTab builds the detail activity and switches its
 * pager, list and comments read the rows a section has laid out, opened pops the last started
 * intent and builds that activity, and summaryListsAll chains these into one check. Any signIn
 * runs before the screens are built, so they load as that user.
 */
package com.welmelio.guudjob.userinterface.rating.list

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.guudjob.multioptica.R
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.list.performed.acknowledgements.AcknowledgementsPerformedActivity
import com.welmelio.guudjob.userinterface.rating.list.performed.ratings.RatingsPerformedActivity
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.views.SectionHeaderView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import testing.StandIn
import testing.StandIn.signIn
import testing.StandIn.assertEventually
import testing.StandIn.waitFor

/**
 * A profile's rating summaries on its tab, their full lists and the details their rows open,
 * and the reply (with the profile consent) to an internal rating, against the API stand-in as Ana (u1).
 */
@RunWith(RobolectricTestRunner::class)
class RatingListsJobsTest {

    /**
     * A getter rather than a stored value, so every read returns the application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * JUnit creates a new instance per test method, so each test gets its own StandIn rule. The
     * annotation targets the getter because JUnit finds rules on public fields or methods, and a
     * Kotlin property's field is private.
     */
    @get:Rule
    val standIn = StandIn.rule()

    /**
     * Runs before every test.
     */
    @Before
    fun imagesAndSounds() {
        // Robolectric doesn't start content providers by itself. Registering Picasso's provider
        // lets image loading find its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Returning an empty MediaInfo for any data source keeps ShadowMediaPlayer from rejecting
        // sources it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /** A user's detail on the given page: 0 the info tab, 1 the first profile. */
    private fun userTab(userId: String, page: Int): FragmentActivity {
        // The user id reaches the screen only through the "userId" extra of the building intent.
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java,
            Intent(app, UserDetailActivity::class.java).putExtra("userId", userId)).setup().get()
        // The pager gets its adapter after setup returns, so the page is switched only once the
        // adapter exists. The safe calls keep the condition false, rather than throwing, while the
        // pager isn't found.
        waitFor { activity.findViewById<ViewPager?>(R.id.viewPager)?.adapter != null }
        // Page 0 is the info tab and page 1 the first profile, as the caller passes them.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = page
        return activity
    }

    /** The rows of a summary (recycler_ratings) or a full list (rating_list) inside the given view, laid out. */
    private fun list(section: View): RecyclerView =
        (section.findViewById<RecyclerView?>(R.id.recycler_ratings) ?: section.findViewById(R.id.rating_list))
            .apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    /**
     * Only children the recycler has attached count. The forced 1000x4000 layout in list therefore
     * bounds how many rows are read, and they are read in on-screen order.
     */
    private fun comments(section: View) =
        list(section).run { (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.comment).text.toString() } }

    /**
     * Holds only when the shown comments equal the expected list exactly. An extra, missing or
     * reordered row keeps it false.
     */
    private fun assertRows(section: View, expected: List<String>) = assertEventually { comments(section) == expected }

    /**
     * Callers first assert the rows with assertRows, so child 0 exists when this runs.
     */
    private fun firstRow(section: View): View = list(section).getChildAt(0)

    /** The activity the given one started last, built and set up. */
    private fun <A : Activity> opened(from: Activity, cls: Class<A>): A {
        // The start request can come after the click returns. The wait peeks, which leaves the
        // intent in the queue.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent, so a later check on the same activity sees only
        // later starts.
        val intent = shadowOf(from).nextStartedActivity
        // Fails at once if the row or link started a different screen than expected.
        assertEquals(cls.name, intent.component!!.className)
        // Building from the started intent itself carries its extras into the new activity.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * performClick runs the link's listener directly, with no layout or visibility needed.
     */
    private fun seeAll(section: View) = section.findViewById<View>(R.id.txt_ver_todos_as_avaliacoes).performClick()

    /** A tab's summary section shows [row], and its "see all" opens [screen] listing the same; gives the section. */
    private fun <A : Activity> summaryListsAll(userId: String, page: Int, sectionId: Int, row: String, screen: Class<A>): View {
        // Example: for u2, page 1 and externalReceivedRatings, the summary must show exactly
        // "Correcto". The RatingsReceivedActivity that "see all" opens must then list that same
        // single row in its ratings view.
        val tab = userTab(userId, page)
        val section = tab.findViewById<View>(sectionId)
        assertRows(section, listOf(row))
        seeAll(section)
        assertRows(opened(tab, screen).findViewById(R.id.ratings), listOf(row))
        return section
    }

    /**
     * Gives null while the view is absent, so assertEventually conditions that compare it stay
     * false instead of throwing before the detail has inflated.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun aProfilesExternalRatingsShowOnItsTabAndSeeAllListsThem() {
        val section = summaryListsAll("u2", 1, R.id.externalReceivedRatings, "Correcto", RatingsReceivedActivity::class.java)
        // The link text carries the count: with one rating it must read "See all 1 ratings".
        assertEquals("See all 1 ratings", section.findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).text.toString())
    }

    @Test
    fun aProfilesInternalRatingsShowOnItsTabAndSeeAllListsThem() {
        summaryListsAll("u2", 1, R.id.internalReceivedRatings, "Buen encargado", InternalRatingsReceivedActivity::class.java)
    }

    @Test
    fun aProfilesAcknowledgementsShowOnItsTabAndSeeAllListsThem() {
        val tab = userTab("u1", 1)
        val section = tab.findViewById<View>(R.id.receivedAcknowledgements)
        assertRows(section, listOf("Gran ayuda con el inventario"))
        // The expected header comes from the string template filled with a count of 1, compared
        // with SectionHeaderView's headerTitle.
        assertEquals(app.getString(R.string.received_acknowledgements_title_template, 1),
            section.findViewById<SectionHeaderView>(R.id.view_title).headerTitle)
        seeAll(section)
        val all = opened(tab, ReceivedAcknowledgementsActivity::class.java)
        assertRows(all.findViewById(R.id.ratings), listOf("Gran ayuda con el inventario"))
        firstRow(all.findViewById(R.id.ratings)).performClick()
        // Only the class of the started intent is checked. The acknowledgement detail itself isn't
        // built.
        assertEquals(AcknowledgementDetailActivity::class.java.name, shadowOf(all).nextStartedActivity.component!!.className)
    }

    /** Bruno's profile tab section [sectionId] shows [comment]; its row opens [screen], which loads the same comment. */
    private fun <A : Activity> rowOpensDetail(sectionId: Int, comment: String, screen: Class<A>) {
        // Always user u2 on page 1, the first profile tab.
        val tab = userTab("u2", 1)
        val section = tab.findViewById<View>(sectionId)
        assertRows(section, listOf(comment))
        firstRow(section).performClick()
        val detail = opened(tab, screen)
        // The detail fills its comment after setup, so the comparison is retried rather than
        // asserted once.
        assertEventually { detail.text(R.id.commentText) == comment }
    }

    @Test
    fun aRegularRatingsRowOpensItsDetail() =
        rowOpensDetail(R.id.externalReceivedRatings, "Correcto", RegularRatingDetailActivity::class.java)

    @Test
    fun anInternalRatingsRowOpensItsDetail() =
        rowOpensDetail(R.id.internalReceivedRatings, "Buen encargado", InternalRatingDetailActivity::class.java)

    @Test
    fun anOpenRatingsRowOpensItsDetail() {
        // The sign-in has to happen before the company screen is built, so it loads for this user.
        signIn("gema@example.test", "gema12345") // outside the company's group, so its detail lists its open ratings
        val company = Robolectric.buildActivity(CompanyDetailActivity::class.java,
            Intent(app, CompanyDetailActivity::class.java).putExtra("companyId", "c1")).setup().get()
        // The company's ratings recycler fills asynchronously. Waiting on the adapter's item
        // count, not on children, works before any layout pass.
        waitFor { company.findViewById<RecyclerView?>(R.id.ratingsRecyclerView)!!.adapter!!.itemCount > 0 }
        // Forcing measure and layout turns adapter item 0 into child 0, which can then be clicked.
        company.findViewById<RecyclerView>(R.id.ratingsRecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
            .getChildAt(0).performClick()
        val detail = opened(company, OpenRatingDetailActivity::class.java)
        // The rating's comment and a like count of "0" must both show before the like is tapped,
        // so the later "1" comes from this click.
        assertEventually { detail.text(R.id.commentText) == "Rapidos y amables" && detail.text(R.id.countLabel) == "0" }
        // One click on the like container must raise the label text from "0" to "1".
        detail.findViewById<View>(R.id.likeContainer).performClick()
        assertEventually { detail.text(R.id.countLabel) == "1" }
    }

    @Test
    fun theRatedPersonRepliesToAnInternalRatingFromItsDetail() {
        // The reply is sent as this signed-in user, who is the person the rating is about.
        signIn("bruno@optica.test", "bruno12345")
        // The rating id goes in through the "destinationParam" extra, with no list screen in
        // between.
        val detail = Robolectric.buildActivity(InternalRatingDetailActivity::class.java,
            Intent(app, InternalRatingDetailActivity::class.java).putExtra("destinationParam", "r2")).setup().get()
        // The reply input may not exist right after setup, so setText waits for it.
        assertEventually { detail.findViewById<View>(R.id.replyInput) != null }
        detail.findViewById<EditText>(R.id.replyInput).setText("Gracias, Ana")
        detail.findViewById<View>(R.id.replySendButton).performClick()
        // Passes once the shown reply text equals exactly what was typed.
        assertEventually { detail.text(R.id.replyText) == "Gracias, Ana" }
    }

    @Test
    fun theRatingsAUserGaveShowOnTheInfoTabAndSeeAllListsThem() {
        // Page 0 is the info tab, where the ratings a user gave are summarised.
        summaryListsAll("u1", 0, R.id.sentRatings, "Correcto", RatingsPerformedActivity::class.java)
    }

    @Test
    fun theAcknowledgementsAUserGaveShowOnTheInfoTabAndSeeAllListsThem() {
        // For u2, the acknowledgement this user gave must show on the info tab and in the
        // AcknowledgementsPerformedActivity list.
        summaryListsAll("u2", 0, R.id.sentAcknowledgements, "Gran ayuda con el inventario", AcknowledgementsPerformedActivity::class.java)
    }
}
