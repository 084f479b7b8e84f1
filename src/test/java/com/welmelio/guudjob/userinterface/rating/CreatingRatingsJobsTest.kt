/*
 * Tests the router activity that checks whether a profile can be rated, the internal rating form,
 * CompanyRating's validation and daily limit, and the acknowledgement questions screen. Router
 * tests wait for the router to finish, then inspect the intent it started or the toast it showed.
 * Form tests fill in views, click, and wait for the next started activity. They then deliver that
 * step's result with receiveResult to drive the screen on. peekNextStartedActivity is used for
 * waiting because it leaves the intent queued for a later nextStartedActivity.
 */
package com.welmelio.guudjob.userinterface.rating

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.company.CompanyRating
import com.guudjob.multioptica.R
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.rating.creation.internal.CreateInternalRatingActivity
import com.welmelio.guudjob.userinterface.rating.question.AcknowledgementQuestionsActivity
import com.welmelio.guudjob.userinterface.rating.question.OpenQuestionFragment
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.InternalRatingSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rating.CloseEvent
import rating.MaxRatingsEvent
import rating.OpenSuccessEvent
import rating.RatingViewModel
import testing.StandIn
import testing.StandIn.assertEventually

/** J8: can-rate routers, an internal rating, an open rating and rating questions against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreatingRatingsJobsTest {

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * setup() runs the full lifecycle, so the router starts its can-rate check at once; callers
     * wait for it to finish.
     */
    private fun router(profileId: String) = Robolectric.buildActivity(
        CreateInternalRatingRouterActivity::class.java, Intent().putExtra("profileId", profileId)).setup().get()

    @Test
    fun aColleagueCanBeRatedAndTheRatingScreenAnswersTheCaller() {
        val router = router("p2")
        // The router finishes only after it has answered, so waiting on isFinishing waits for the
        // check.
        assertEventually { router.isFinishing }

        val next = shadowOf(router).nextStartedActivity
        assertEquals(CreateInternalRatingActivity::class.java.name, next.component!!.className)
        assertEquals("p2", next.getStringExtra("profileId"))
        // FLAG_ACTIVITY_FORWARD_RESULT sends the form's result to whoever started the router,
        // because the router itself finishes at once.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
    }

    @Test
    fun refusedCodesShowAToastAndCodes15And16ADialog() {
        // Profile p1 is refused: the router finishes and shows the cannot_rate_error toast.
        val own = router("p1")
        assertEventually { own.isFinishing }
        assertEquals(own.getString(R.string.cannot_rate_error), ShadowToast.getTextOfLatestToast())

        // Created only: no listener, so the check's own answer cannot interfere.
        val other = Robolectric.buildActivity(CreateInternalRatingRouterActivity::class.java, Intent().putExtra("profileId", "p2")).create().get()
        // handleError is called directly. Code 15 shows a dialog tagged "errorDialog" and leaves
        // the activity open; code 16 finishes it.
        other.handleError(15)
        // Showing a dialog commits its fragment asynchronously; without this call
        // findFragmentByTag would still return null.
        other.supportFragmentManager.executePendingTransactions()
        assertNotNull(other.supportFragmentManager.findFragmentByTag("errorDialog"))
        assertFalse(other.isFinishing)
        other.handleError(16)
        assertTrue(other.isFinishing)
    }

    @Test
    fun rateACoworker() {
        // The selectedRating extra is passed as 4 along with the profile to rate.
        val activity = Robolectric.buildActivity(CreateInternalRatingActivity::class.java,
            Intent().putExtra("profileId", "p2").putExtra("selectedRating", 4)).setup().get()
        // The form stays hidden until the rated profile has loaded. The title check below relies
        // on that load.
        assertEventually { activity.findViewById<View>(R.id.createRatingForm)!!.visibility == View.VISIBLE }
        assertTrue(activity.findViewById<TextView>(R.id.createRatingTitle)!!.text.contains("Bruno"))

        activity.findViewById<EditText>(R.id.createRatingComment)!!.setText("Siempre ayuda al equipo")
        activity.findViewById<View>(R.id.createRatingSend)!!.performClick()
        // Sending ends with a started activity; by then the result code and the success toast are
        // already set.
        assertEventually { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(activity.getString(R.string.create_rating_success), ShadowToast.getTextOfLatestToast())

        // the success screen offers the main company; closing it closes the rating.
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(InternalRatingSuccessActivity::class.java.name, success.component!!.className)
        assertEquals("mc1", success.getStringExtra("mainCompanyId"))
        // receiveResult delivers RESULT_CANCELED to the form's onActivityResult, which finishes
        // the form.
        shadowOf(activity).receiveResult(success, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateACompanyUpToTheDailyMaximum() {
        // CompanyRating is used without any UI. state holds the rated name and the chosen value,
        // and createRating validates against it.
        val rating = CompanyRating().apply { companyId = "c1" }
        rating.state.value = RatingViewModel.RatingState("Luis", null)
        // Exceptions are compared by simple class name. A null value gives MissingRatingException.
        // Once the value is 5, the short comment "Bien" gives TooShortCommentException.
        assertEquals("MissingRatingException", runCatching { rating.createRating("Muy buena atencion") }.exceptionOrNull()?.javaClass?.simpleName)
        rating.state.value = RatingViewModel.RatingState("Luis", 5)
        assertEquals("TooShortCommentException", runCatching { rating.createRating("Bien") }.exceptionOrNull()?.javaClass?.simpleName)

        // Three sends succeed. onNextStepFinished must turn the event into CloseEvent before the
        // next send, or the next assertEventually would pass at once on the old OpenSuccessEvent.
        repeat(3) {
            rating.createRating("Muy buena atencion")
            assertEventually { rating.event.value is OpenSuccessEvent }
            assertEquals("Luis", (rating.event.value as OpenSuccessEvent).name)
            rating.onNextStepFinished()
            assertEquals(CloseEvent, rating.event.value)
        }
        // The fourth send is rejected. observeForever keeps every value that ratingEvent emits, so
        // MaxRatingsEvent is found even if a later value replaces it.
        val failures = mutableListOf<Any?>()
        rating.ratingEvent.observeForever { failures.add(it) }
        rating.createRating("Muy buena atencion")
        assertEventually { MaxRatingsEvent in failures }
    }

    @Test
    fun answerTheQuestionsAboutAnAcknowledgement() {
        // Rating "a1" has one question, so the list settles at one row.
        val activity = Robolectric.buildActivity(AcknowledgementQuestionsActivity::class.java, Intent().putExtra("ratingId", "a1")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.questionsList)!!
        assertEventually { list.adapter!!.itemCount == 1 }
        // Measuring and laying out creates the view holder that findViewHolderForAdapterPosition
        // needs.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The container's fragment shows the question in its child fragment manager, tagged
        // "question". Pending transactions are run so that fragment and its view exist.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.questionsContainer)!!
        fragment.childFragmentManager.executePendingTransactions()
        val question = fragment.childFragmentManager.findFragmentByTag("question") as OpenQuestionFragment
        question.view!!.findViewById<EditText>(R.id.textQuestion)!!.setText("Muy util")
        question.view!!.findViewById<View>(R.id.submit)!!.performClick()
        // Laying out again rebinds the row, so text2 shows the submitted answer.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        assertEquals("Muy util", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(android.R.id.text2)!!.text.toString())

        // Done finishes the screen with RESULT_OK once the answers are saved.
        activity.findViewById<View>(R.id.questionsDoneButton)!!.performClick()
        assertEventually { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // Answers the server does not store keep the screen open.
        val unknown = Robolectric.buildActivity(AcknowledgementQuestionsActivity::class.java, Intent().putExtra("ratingId", "a404")).setup().get()
        // For "a404" the load shows a toast, and Done shows a second one without closing the
        // screen.
        assertEventually { ShadowToast.shownToastCount() == 1 }
        unknown.findViewById<View>(R.id.questionsDoneButton)!!.performClick()
        assertEventually { ShadowToast.shownToastCount() == 2 }
        assertFalse(unknown.isFinishing)
    }
}
