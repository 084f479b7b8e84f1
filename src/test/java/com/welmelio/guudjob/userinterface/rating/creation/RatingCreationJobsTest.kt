/*
 * End-to-end Robolectric tests of rating creation. Helpers fill and send the forms, then play each
 * follow-up step by taking the recorded started intent and feeding a result back. That result is
 * what moves the screen under test to its next state. sendRegularRating goes through the rating
 * router to CreateRegularRatingActivity, while sendOpenRating and rateOpenly drive the open rating
 * screens. Tests assert which activities start and in what order, their extras, the points text
 * and the final result code; signing in as another account changes which steps appear.
 */
package com.welmelio.guudjob.userinterface.rating.creation

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.RatingItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity
import com.welmelio.guudjob.userinterface.rating.creation.open.CreatePlaceOpenRatingActivity
import com.welmelio.guudjob.userinterface.rating.creation.open.RatedUserNameActivity
import com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingActivity
import com.welmelio.guudjob.userinterface.rating.question.VoidRatingQuestionsActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.welmelio.guudjob.userinterface.login.SignInTest
import resource.Success
import testing.StandIn
import testing.StandIn.signIn
import testing.StandIn.assertEventually

/**
 * Rating creation, the review survey and the success screens: a regular rating with its points or its provider and
 * create-profile steps, and open ratings with their questions, success screen and create-profile prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class RatingCreationJobsTest {

    /**
     * The rule's setup runs around every test, so sign-ins and data created in one test do not
     * reach another.
     */
    @get:Rule
    val standIn = StandIn.rule()

    /** Hands the screen the result of the step it started last. */
    private fun finishStep(activity: Activity, started: Class<*>, resultCode: Int = Activity.RESULT_OK, data: Intent? = null) {
        // Takes the intent off the recorded queue, so successive calls walk the started steps in
        // order; a step started out of order fails the class-name check.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(started.name, next.component!!.className)
        // receiveResult replays the result with the request code the activity used, so the
        // activity's onActivityResult handles it as a finished step.
        shadowOf(activity).receiveResult(next, resultCode, data)
    }

    /** Rates a profile GOOD with a comment from the rating router, as the header's Rate does; returns the sent form's controller. */
    private fun sendRegularRating(profileId: String, comment: String): ActivityController<CreateRegularRatingActivity> {
        // The router receives the profile id and finishes once it has started the form, which is
        // why the test waits for isFinishing before reading the started intent.
        val router = Robolectric.buildActivity(CreateRegularRatingRouterActivity::class.java, Intent().putExtra("profileId", profileId)).setup().get()
        assertEventually { router.isFinishing }
        // The controller is returned rather than the activity alone, so a test can recreate the
        // activity later.
        val controller = Robolectric.buildActivity(CreateRegularRatingActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        val activity = controller.get()
        // The form only turns visible once the profile has loaded; values set earlier could be
        // lost.
        assertEventually { activity.findViewById<View>(R.id.createRatingForm)!!.visibility == View.VISIBLE }
        activity.findViewById<RatingSelectorWithTextView>(R.id.createRatingSelector)!!.value = RatingItem.GOOD
        activity.findViewById<EditText>(R.id.createRatingComment)!!.setText(comment)
        activity.findViewById<View>(R.id.createRatingSend)!!.performClick()
        // A started activity here means the rating was created and its first step launched.
        assertEventually { shadowOf(activity).peekNextStartedActivity() != null }
        return controller
    }

    @Test
    fun rateAPersonThenTheSurveyThenThePoints() {
        val controller = sendRegularRating("p2", "Me atendio muy bien")
        val activity = controller.get()
        // RESULT_OK is already set while the first step is still open, because onRatingCreated
        // sets it before advancing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // the review survey (sv6) opens on its own block's question
        val survey = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, shadowOf(activity).peekNextStartedActivity()).setup().get()
        assertEventually { survey.findViewById<RecyclerView>(R.id.questionsList)!!.childCount == 1 }
        finishStep(activity, InternalRecognitionSurveyActivity::class.java)

        // The points fragment is added by an asynchronous commit, so pending transactions are run
        // before its views are read.
        activity.supportFragmentManager.executePendingTransactions()
        // Expects the quantity string for 10 points, formatted with 10 as well.
        assertEquals(activity.resources.getQuantityString(R.plurals.plus_points, 10, 10),
            activity.findViewById<TextView>(R.id.successWithoutLocationPointsText)!!.text.toString())
        // Turned on the points screen, the new instance goes on from there and still answers OK.
        val turned = controller.recreate().get()
        // Accepting on the recreated instance still advances, because the retained step and rating
        // were restored; the last step finishes with OK.
        turned.findViewById<View>(R.id.successWithoutLocationAcceptButton)!!.performClick()
        assertTrue(turned.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(turned).resultCode)
    }

    /** Name step, value and comment, send, until the first step after the rating starts. */
    private fun sendOpenRating(activity: AppCompatActivity) {
        // The name step comes first and returns the rated person's name in the "name" extra.
        finishStep(activity, RatedUserNameActivity::class.java, data = Intent().putExtra("name", "Luis"))
        // The location permission is asked for next; it stays unanswered.
        shadowOf(activity).clearNextStartedActivities()
        // onRatingSelected is called as a user pick would trigger it, rather than only setting the
        // value.
        activity.findViewById<RatingSelectorWithTextView>(R.id.rating_selector)!!.onRatingSelected(RatingItem.EXCELLENT)
        activity.findViewById<EditText>(R.id.edit_text_comment)!!.setText("Muy buena atencion")
        activity.findViewById<View>(R.id.button_send)!!.performClick()
        assertEventually { shadowOf(activity).peekNextStartedActivity() != null }
    }

    /** An open rating sent; the success screen closes it with the rated company. */
    private fun rateOpenly(activity: AppCompatActivity): Intent? {
        sendOpenRating(activity)
        // The success screen should carry the name entered in the name step.
        val success = shadowOf(activity).peekNextStartedActivity()
        assertEquals("Luis", success.getStringExtra("ratedUserName"))
        // Closing the success screen with RESULT_CANCELED still ends the flow, and the rating
        // screen finishes with OK.
        finishStep(activity, OpenRatingSuccessActivity::class.java, Activity.RESULT_CANCELED)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The caller reads the result intent's "createdCompanyId".
        return shadowOf(activity).resultIntent
    }

    @Test
    fun rateACompanyThenTheSuccessScreen() {
        val company = Company("c1", "Optica Centro", null, null, null, true, 0.0, 0, "place-c1", null)
        val activity = Robolectric.buildActivity(CreateCompanyOpenRatingActivity::class.java, Intent().putExtra("company", company as Parcelable)).setup().get()
        // Rating an existing company returns that company's own id.
        assertEquals("c1", rateOpenly(activity)!!.getStringExtra("createdCompanyId"))
    }

    @Test
    fun aRatingWhoseAnswerAsksForItGoesThroughValidationTheProviderAndTheCreateProfilePrompt() {
        signIn("gema@example.test", "gema12345") // she has no profile of her own
        // This sign-in has no profile of its own, which makes the create-profile prompt appear at
        // the end.
        val activity = sendRegularRating("p3", "Me arreglo las gafas en el acto").get()

        // Carla has not confirmed her account (validation), then the survey, her page on Google with the points, the prompt.
        finishStep(activity, InternalRecognitionSurveyActivity::class.java)
        val provider = shadowOf(activity).peekNextStartedActivity()
        // The provider step receives the points, 10, together with the provider whose
        // destinationUrl is checked next.
        assertEquals(10, provider.getIntExtra("points", 0))
        assertEquals("http://127.0.0.1:8089/reviews/carla-diaz", provider.getParcelableExtra<ExternalRatingProvider>("provider")!!.destinationUrl)
        // Both steps are closed with RESULT_CANCELED, and the flow still advances through each one
        // to finishing.
        finishStep(activity, RatingSuccessWithProviderActivity::class.java, Activity.RESULT_CANCELED)
        finishStep(activity, CreateProfileAfterRatingActivity::class.java, Activity.RESULT_CANCELED)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOpenRatingAsksItsQuestionsThenShowsThePointsAndTheCreateProfilePrompt() {
        signIn("gema@example.test", "gema12345")
        val company = Company("c3", "Cafe Plaza", null, null, null, false, 0.0, 0, "place-c3", null)
        val activity = Robolectric.buildActivity(CreateCompanyOpenRatingActivity::class.java, Intent().putExtra("company", company as Parcelable)).setup().get()
        sendOpenRating(activity)

        // The questions screen receives the questions as a parcelable list; their order is
        // asserted.
        val questions = shadowOf(activity).peekNextStartedActivity().getParcelableArrayListExtra<Question>("questions")!!
        assertEquals(listOf("Comentarios", "Que mejorarias"), questions.map { it.content })
        finishStep(activity, VoidRatingQuestionsActivity::class.java)
        // The success screen is built from its intent only to check the points text it shows.
        val success = Robolectric.buildActivity(OpenRatingSuccessActivity::class.java, shadowOf(activity).peekNextStartedActivity()).setup().get()
        assertEquals(activity.resources.getQuantityString(R.plurals.plus_points, 10, 10),
            success.findViewById<TextView>(R.id.openRatingSuccessPointsText)!!.text.toString())
        finishStep(activity, OpenRatingSuccessActivity::class.java, Activity.RESULT_CANCELED)
        finishStep(activity, CreateProfileAfterRatingActivity::class.java, Activity.RESULT_CANCELED)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateAPlaceAndGetTheCompanyItBecame() {
        val place = Place("place-new", "Kiosco Sol", "Calle Sol 2, Madrid", 40.41, -3.70)
        val activity = Robolectric.buildActivity(CreatePlaceOpenRatingActivity::class.java, Intent().putExtra("place", place as Parcelable)).setup().get()
        // Rating a place with no company yields a new company id in the result.
        val companyId = rateOpenly(activity)!!.getStringExtra("createdCompanyId")
        assertTrue(companyId != null)
        // The new id must differ from the existing company c1.
        assertNotEquals("c1", companyId)
    }
}
