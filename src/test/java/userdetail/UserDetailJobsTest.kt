/*
 * Opens UserDetailActivity and related screens signed in as u1, and checks what they show and
 * start for different users. These include tabs for coworker u2, the single-profile layout for u4,
 * the header action and its chooser dialog, profile links routed through ProfileUrlRouterActivity,
 * and sharing. Started screens are not launched: the tests read the intents Robolectric records
 * through shadowOf and feed results back with receiveResult where one matters.
 */
package userdetail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.guudjob.multioptica.R
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity
import com.welmelio.guudjob.userinterface.profile.selection.toAskForRatings.ProfileToAskForRatingsSelectorActivity
import com.welmelio.guudjob.userinterface.profile.share.ShareProfileActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.StandIn
import testing.StandIn.waitFor
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.rating.creation.internal.CreateInternalRatingActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import testing.StandIn.assertEventually

/** The user detail, its tabs, menu and header actions against the API stand-in, signed in as Ana (u1, mc1). */
@RunWith(RobolectricTestRunner::class)
class UserDetailJobsTest {

    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    @Before
    fun images() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its loading has
     * begun when the test gets it.
     */
    private fun detail(userId: String) =
        Robolectric.buildActivity(UserDetailActivity::class.java, Intent(app, UserDetailActivity::class.java).putExtra("userId", userId))
            .setup().get()

    @Test
    fun aCoworkersDetailShowsTheInfoAndProfileTabs() {
        val activity = detail("u2")
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Tab visibility marks that u2's data arrived, so the title and tab labels are read only
        // after it.
        waitFor { tabs.visibility == View.VISIBLE }
        assertEquals("Bruno Lopez", activity.supportActionBar!!.title)
        assertEquals(listOf("Info", "Profile"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lytSingleInfo).visibility)
    }

    @Test
    fun theProfileTabsJobRankingHeaderReadsJobThenPlace() {
        val activity = detail("u1")
        // A lambda, so each waitFor poll looks the header up afresh. A view not there yet throws,
        // which waitFor counts as false.
        val header = { activity.findViewById<View>(R.id.peldaNexHeader).findViewById<TextView>(R.id.titleLabel).text.toString() }
        waitFor { header() == "Optometrista in Spain" }
        assertEquals("Optometrista in Spain", header())
    }

    @Test
    fun anOutsidersDetailShowsTheSingleProfileAndItsOnlyActionRates() {
        val activity = detail("u4")
        // The nullable type and ?. keep the poll false while jobName is missing from the layout.
        waitFor { activity.findViewById<TextView?>(R.id.jobName)?.text?.toString() == "Camarero" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lytTabs).visibility)
        assertEquals("Madrid, Spain", activity.findViewById<TextView>(R.id.companyAddress).text.toString())
        assertEquals("Rate", activity.findViewById<TextView>(R.id.usage_information).text.toString())
        // For u4 the header action, labelled Rate, goes straight to
        // CreateRegularRatingRouterActivity for p4, with no chooser dialog.
        activity.findViewById<View>(R.id.usage_information).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateRegularRatingRouterActivity::class.java.name, started.intent.component!!.className)
        assertEquals("p4", started.intent.getStringExtra("profileId"))
    }

    /**
     * Measuring and laying the RecyclerView out at 1000 by 4000 pixels makes it create and bind
     * the rows that fit. The comment text of each child is then read in order.
     */
    private fun internalRatings(activity: Activity) =
        activity.findViewById<View>(R.id.internalReceivedRatings).findViewById<RecyclerView>(R.id.recycler_ratings)
            .apply { measure(0, 0); layout(0, 0, 1000, 4000) }
            .run { (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.comment).text.toString() } }

    @Test
    fun afterACoworkerRatingTheProfileTabListsIt() {
        val activity = detail("u2")
        // Before the new rating, u2's internal received list holds one seeded comment.
        assertEventually { internalRatings(activity) == listOf("Buen encargado") }
        activity.findViewById<View>(R.id.usage_information).performClick()
        // The header action opens a MaterialDialog list. Its RecyclerView is laid out by hand so
        // that position 1 has a view holder to click.
        val actions = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        actions.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "Rate as coworker"
        // Only the intent to the router is checked. CreateInternalRatingActivity is then built
        // directly with profileId p2 and selectedRating 4.
        val router = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CreateInternalRatingRouterActivity::class.java.name, router.component!!.className)

        // The router forwards the rating screen's answer to the detail.
        val rating = Robolectric.buildActivity(CreateInternalRatingActivity::class.java,
            Intent().putExtra("profileId", "p2").putExtra("selectedRating", 4)).setup().get()
        assertEventually { rating.findViewById<View>(R.id.createRatingForm)!!.visibility == View.VISIBLE }
        rating.findViewById<EditText>(R.id.createRatingComment)!!.setText("Siempre ayuda al equipo")
        rating.findViewById<View>(R.id.createRatingSend)!!.performClick()
        // RESULT_OK on the rating screen marks the rating as sent. The same result is then
        // delivered to the detail, which is expected to reload and list the new comment.
        assertEventually { shadowOf(rating).resultCode == Activity.RESULT_OK }
        // receiveResult pairs the recorded router intent with the request code it was started
        // with, so the detail's onActivityResult sees that code.
        shadowOf(activity).receiveResult(router, Activity.RESULT_OK, null)
        assertEventually { internalRatings(activity) == listOf("Siempre ayuda al equipo") }
    }

    @Test
    fun aProfileLinkOpensItsUserAndAnUnknownOneSaysSo() {
        val known = Robolectric.buildActivity(ProfileUrlRouterActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/p/bruno-lopez"))).setup().get()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity can take it
        // after the wait.
        waitFor { shadowOf(known).peekNextStartedActivity() != null }
        val opened = shadowOf(known).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("u2", opened.getStringExtra("userId"))

        val unknown = Robolectric.buildActivity(ProfileUrlRouterActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/p/nobody"))).setup().get()
        // For a link whose path names no profile, the router finishes and shows a toast instead of
        // starting an activity.
        waitFor { unknown.isFinishing }
        assertEquals(app.getString(R.string.error_cannot_find_user), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun askingForRatingsOnSocialNetworksSharesTheOnlyProfile() {
        val activity = Robolectric.buildActivity(ProfileToAskForRatingsSelectorActivity::class.java,
            Intent(app, ProfileToAskForRatingsSelectorActivity::class.java).putExtra("userId", "u1")).setup().get()
        // The selector opens an AlertDialog; its negative button is the path expected to share the
        // only profile, p1.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareProfileActivity::class.java.name, share.component!!.className)
        assertEquals("p1", share.getStringExtra("profileId"))
        // The selector also sets RESULT_OK for its caller when it hands off to sharing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theManifestSendsProfileLinksToTheRouter() {
        // Resolution goes through the manifest's intent filters, which Robolectric loads, so no
        // activity code runs. CATEGORY_BROWSABLE is the category a browser adds when it opens
        // links.
        val resolved = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/p/bruno-lopez")).addCategory(Intent.CATEGORY_BROWSABLE), 0)
        assertEquals(listOf(ProfileUrlRouterActivity::class.java.name), resolved.map { it.activityInfo.name })
    }

    @Test
    fun theUserMenuSharesTheUsersLink() {
        val activity = detail("u2")
        waitFor { activity.supportActionBar!!.title == "Bruno Lopez" }
        // clickMenuItem runs the activity's options-item handling for action_share.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("http://127.0.0.1:8089/p/bruno-lopez",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theOwnDetailOffersOnlyToAskForRatings() {
        // On the signed-in user's own detail, the header action reads the ask-for-ratings string
        // and starts the selector directly, with no dialog.
        val activity = detail("u1")
        val action = activity.findViewById<TextView>(R.id.usage_information)
        waitFor { action.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.user_detail_header_ask_for_ratings), action.text.toString())
        action.performClick()
        assertEquals(ProfileToAskForRatingsSelectorActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCoworkersPerformanceIsEvaluatedFromTheActionChooser() {
        val activity = detail("u2")
        val action = activity.findViewById<View>(R.id.usage_information)
        waitFor { action.visibility == View.VISIBLE }
        action.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val rows = dialog.getRecyclerView().apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Rows are found by label, not position, so a reordering of the dialog's items still finds
        // the performance row. Each row's first child is read as its TextView.
        val labels = (0 until rows.childCount).map { ((rows.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
        (dialog.getListAdapter() as PlainListDialogAdapter).itemClicked(labels.indexOf(app.getString(R.string.user_detail_header_performance)))
        // Calling itemClicked on the adapter selects the row without a touch event. The
        // performance item is expected to start PerformanceSurveyActivity for a result, with p2.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PerformanceSurveyActivity::class.java.name, started.component!!.className)
        assertEquals("p2", started.getStringExtra("profileId"))
    }
}
