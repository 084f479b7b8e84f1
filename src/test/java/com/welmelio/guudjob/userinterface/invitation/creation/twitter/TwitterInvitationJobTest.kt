/*
 * Drives the Twitter invitation screen under Robolectric, from its rating-and-comment form to what
 * the rate button leads to. Each test builds the screen with open(), which passes a TwitterUser as
 * the "user" extra. It then uses fill() to set the rating and comment and press rate.
 * connectTwitter() puts an active TwitterSession in TwitterCore before every test and
 * disconnectTwitter() clears it afterwards, so the session does not carry over to the next test.
 * MainThreadCallbacks makes Retrofit answers arrive on the main looper, where the screen's views
 * live.
 */
package com.welmelio.guudjob.userinterface.invitation.creation.twitter

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.ui.RatingItem
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import testing.StandIn
import org.robolectric.annotation.Config
import com.welmelio.guudjob.userinterface.login.SignInTest

/** Inviting a Twitter user until the invitation is sent, against the API stand-in, signed in as Ana with a Twitter account connected. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class TwitterInvitationJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Before
    fun connectTwitter() {
        // The session has to exist before open() builds the activity. Its id and screen name are
        // not checked by any assertion.
        TwitterCore.getInstance().sessionManager.activeSession = TwitterSession(7L, "ana")
    }

    @After
    fun disconnectTwitter() = TwitterCore.getInstance().sessionManager.clearActiveSession()

    /**
     * setup() takes the activity through create, start and resume, so its views are ready. The
     * cast makes Kotlin pick putExtra's Parcelable overload.
     */
    private fun open() = Robolectric.buildActivity(
        CreateTwitterInvitationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CreateTwitterInvitationActivity::class.java)
            .putExtra("user", TwitterUser("dianaruiz", "Diana Ruiz", null) as android.os.Parcelable)
    ).setup().get()

    /**
     * The rating and text are set before the click so that the button's checks see them.
     */
    private fun CreateTwitterInvitationActivity.fill(rating: RatingItem, comment: String) {
        findViewById<RatingSelectorWithTextView>(R.id.ratingSelector).value = rating
        findViewById<TextView>(R.id.commentText).text = comment
        findViewById<TextView>(R.id.rateButton).performClick()
    }

    @Test
    fun invitationIsStoredThenTweetedThenSuccessShowsPoints() {
        val activity = open()
        activity.fill(RatingItem.GOOD, "Always helpful at the shop")

        // The composer is started only after the invitation request answers, so the test polls
        // until an activity has been started instead of reading one at once.
        StandIn.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val composer = shadowOf(activity).nextStartedActivity
        assertEquals(ComposerActivity::class.java.name, composer.component?.className)
        // The tweet text must start with the invitee's handle and end with an invitations link,
        // which shows the invitation was created before tweeting.
        assertTrue(composer.getStringExtra("EXTRA_TEXT")!!.matches(Regex("@dianaruiz .*http://127\\.0\\.0\\.1:8089/invitations/\\S+")))

        // Even a cancelled composer leads to the success screen, which is why RESULT_CANCELED is
        // what gets fed back.
        shadowOf(activity).receiveResult(composer, Activity.RESULT_CANCELED, null)
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(InvitationSuccessActivity::class.java.name, success.component?.className)
        // The success intent is replayed into a real InvitationSuccessActivity so its points label
        // can be read. For a GOOD rating it reads "+10 points".
        val screen = Robolectric.buildActivity(InvitationSuccessActivity::class.java, success).setup().get()
        assertEquals("+10 points", screen.findViewById<TextView>(R.id.tv_points_added).text.toString())
    }

    @Test
    fun shortCommentIsReportedFirstThenMissingRatingAndNothingIsSent() {
        val activity = open()
        val commentLayout = activity.findViewById<TextInputLayout>(R.id.commentLayout)

        // "  too short  " has 13 characters, but once trimmed it has 9. The error shows that
        // surrounding blanks do not count toward the 10.
        activity.fill(RatingItem.NONE, "  too short  ")
        assertEquals("Write at least 10 characters", commentLayout.error?.toString())
        // An invalid comment is reported alone, with no rating toast yet.
        assertNull(ShadowToast.getTextOfLatestToast())

        // "Long enough comment" has 19 characters, so the comment error clears and the missing
        // rating is reported next.
        activity.fill(RatingItem.NONE, "Long enough comment")
        assertNull(commentLayout.error)
        assertEquals("Choose a rating first", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
