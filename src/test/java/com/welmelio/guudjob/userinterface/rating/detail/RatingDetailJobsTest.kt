/*
 * Tests the rating detail and acknowledgement detail screens. Each test opens a screen with the
 * "destinationParam" id, waits for the loaded text, clicks like or send, and waits for the label
 * to change. One test logs in as a second user through ApiDataSource and saves that session with
 * TokenStore. It then reloads the rating through ProfileRatingLoader to confirm that the reply was
 * stored, not only shown.
 */
package com.welmelio.guudjob.userinterface.rating.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.acknowledgement.ProfileRatingLoader
import app.dto.AuthSession
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import resource.Success
import session.TokenStore
import testing.StandIn
import testing.StandIn.assertEventually

/**
 * Rating detail, its like button, its stored reply or the reply with profile consent and the
 * acknowledgement detail with its reply, as ana (bruno replies), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RatingDetailJobsTest {

    @get:Rule
    val standIn = StandIn.rule()

    /** The like button plays a sound; Robolectric's media player needs to know the clip. */
    @Before
    fun knowTheClip() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    /**
     * Every detail screen here reads its id from the "destinationParam" extra.
     */
    private fun open(activity: Class<out Activity>, id: String): Activity =
        Robolectric.buildActivity(activity, Intent().putExtra("destinationParam", id)).setup().get()

    private fun openRating(id: String) = open(RegularRatingDetailActivity::class.java, id)

    /**
     * Returns null while the view is missing, so assertEventually conditions can compare text
     * without throwing.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun aRatingShowsAndItsLikeCountFollowsLikeAndUnlike() {
        val detail = openRating("r1")
        // The condition waits for the count as well as the comment, so the like click comes only
        // after "0" is shown.
        assertEventually { detail.text(R.id.commentText) == "Muy buena atencion" && detail.text(R.id.countLabel) == "0" }
        // Each click toggles the like: the count goes from 0 to 1, then back to 0.
        detail.findViewById<View>(R.id.likeContainer)!!.performClick()
        assertEventually { detail.text(R.id.countLabel) == "1" }
        detail.findViewById<View>(R.id.likeContainer)!!.performClick()
        assertEventually { detail.text(R.id.countLabel) == "0" }
    }

    @Test
    fun aStoredReplyShowsInPlaceOfTheReplyBox() {
        val detail = openRating("r1")
        assertEventually { detail.text(R.id.replyText) == "Gracias" }
        // When a reply is already stored, the input group is hidden.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.replyInputGroup)!!.visibility)
    }

    @Test
    fun aReplyIsSavedAndShownInPlaceOfTheReplyBox() {
        // Bruno replies to r4, a rating of his profile that has no reply yet.
        val bruno = (StandIn.await(ApiDataSource().login("bruno@optica.test", "bruno12345")) as Success).data as AuthSession
        TokenStore().save(bruno.userId, bruno.accessToken, bruno.refreshToken)
        val detail = openRating("r4")
        // The reply input exists only once the rating has loaded.
        assertEventually { detail.findViewById<View>(R.id.replyInput) != null }
        detail.findViewById<EditText>(R.id.replyInput)!!.setText("Gracias de nuevo")
        detail.findViewById<View>(R.id.replySendButton)!!.performClick()
        assertEventually { detail.text(R.id.replyText) == "Gracias de nuevo" }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.replyInputGroup)!!.visibility)

        var saved: String? = null
        // Failure callbacks are delegated to NoFailures, so any failure throws an AssertionError
        // instead of passing silently.
        ProfileRatingLoader().load("r4", false, object : ProfileRatingLoader.Listener, com.welmelio.guudjob.android.restV1.interfaces.IRestInterface by NoFailures {
            override fun onRatingLoaded(rating: GenericRating, configuration: RatingDetailConfiguration?) {
                saved = rating.response
            }
        })
        // saved is set from the callback, and assertEventually polls it until the stored reply
        // arrives.
        assertEventually { saved == "Gracias de nuevo" }
    }

    @Test
    fun anAcknowledgementShowsItsReasonAndTakesAReply() {
        val detail = open(AcknowledgementDetailActivity::class.java, "a1")
        assertEventually { detail.text(R.id.commentText) == "Gran ayuda con el inventario" }
        // The action label must include the acknowledgement's reason text.
        assertTrue(detail.text(R.id.actionLabelText)!!.contains("TRABAJO EN EQUIPO"))
        detail.findViewById<EditText>(R.id.replyInput)!!.setText("Gracias, Bruno")
        detail.findViewById<View>(R.id.replySendButton)!!.performClick()
        assertEventually { detail.text(R.id.replyText) == "Gracias, Bruno" }
    }

    /**
     * Every failure callback throws an AssertionError that names which failure happened.
     * onUnknownFailure also keeps the exception as the cause.
     */
    private object NoFailures : com.welmelio.guudjob.android.restV1.interfaces.IRestInterface {
        override fun onNetworkFailure() = throw AssertionError("network")
        override fun onAuthenticationFailure() = throw AssertionError("authentication")
        override fun onForbiddenFailure() = throw AssertionError("forbidden")
        override fun onUserBanned() = throw AssertionError("banned")
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = throw AssertionError("mail")
        override fun onUserNoLongerExists() = throw AssertionError("gone")
        override fun onUnknownFailure(ex: Exception?) = throw AssertionError("unknown", ex)
    }
}
