/*
 * Runs the internal service survey from launch to send. A headless fragment launches the survey
 * and one of the two questions is rated. Next opens the summary screen for a result with request
 * code 1, and confirming there sets RESULT_OK and finishes it. Robolectric doesn't route results
 * between activities, so the test hands that result back to the survey with receiveResult. The
 * survey then sends, shows the success toast and finishes.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.RatingItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.SignInTest
import com.welmelio.guudjob.userinterface.views.ratingselector.RateSelectorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.StandIn

/** Ana answers the internal service survey about Bruno, confirms the summary and the answers are sent. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class InternalSurveyJobTest {

    /**
     * Read once when JUnit creates the instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun internalSurveyIsAnsweredConfirmedAndSent() {
        // A bare activity hosting an empty, view-less fragment gives launch the fragment it starts
        // from.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // The launch only records a start request on the host. The survey activity is built from
        // that intent on the next line.
        InternalSurveyActivity.launch(fragment, "p2", "u2", 32)
        val survey = Robolectric.buildActivity(InternalSurveyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val next = survey.findViewById<Button>(R.id.btnNext)
        val questions = survey.findViewById<RecyclerView>(R.id.questionsList)
        // An enabled Next and exactly two question rows show the questions have loaded. Only the
        // first row is rated before Next.
        StandIn.waitFor { next.isEnabled && questions.childCount == 2 }
        assertEquals("Servicio interno", survey.findViewById<TextView>(R.id.titleTextView).text)
        // Calls the selector's listener directly with the item for value 3, as a tap on that
        // rating would.
        questions.getChildAt(0).findViewById<RateSelectorView>(R.id.rate_selector).listener!!
            .onRatingSelected(RatingItem.fromValue(3))
        next.performClick()

        // The summary is started for a result, and the survey expects it under request code 1.
        val toSummary = shadowOf(survey).nextStartedActivityForResult
        assertEquals(1, toSummary.requestCode)
        val summary = Robolectric.buildActivity(InternalSurveySummaryActivity::class.java, toSummary.intent).setup().get()
        // The summary's single button confirms the answers, which sets RESULT_OK and finishes that
        // screen.
        summary.findViewById<Button>(R.id.button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
        assertTrue(summary.isFinishing)

        // The survey sends its answers only once this OK result arrives. The wait that follows
        // covers the asynchronous send.
        shadowOf(survey).receiveResult(toSummary.intent, Activity.RESULT_OK, null)
        StandIn.waitFor { survey.isFinishing }
        assertEquals(app.getString(R.string.create_internal_survey_success), ShadowToast.getTextOfLatestToast())
        assertTrue(survey.isFinishing)
    }
}
