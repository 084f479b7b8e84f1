/*
 * Answers surveys and trainings through their screens. The flows are a recognition survey built
 * from an intent carrying a parcelable Survey, a push survey picked from PushSurveysFragment, a
 * training opened from TrainingListFragment, and a performance survey whose first block is saved
 * as a draft and later reloaded. host places a fragment in a bare activity, firstRow lays a list
 * out until it has a row, and toastAfter runs an action and returns the toast that follows. Each
 * flow ends by checking the toast text and that the screen is finishing.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.surveys.PushSurveysFragment
import app.surveys.TrainingListFragment
import app.ui.RatingItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.userinterface.login.SignInTest
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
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

/** J10 surveys and trainings answered through their screens against the API stand-in, as Ana. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class SurveyJobsTest {

    /**
     * Read once per test instance, since JUnit creates a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * Returns the latest toast once there is any. A toast shown earlier in the same test would
     * satisfy the wait at once, so each test calls this at most once per screen.
     */
    private fun toastAfter(action: () -> Unit): String? {
        action()
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Adding into android.R.id.content with commitNow makes the fragment's view exist when
        // this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun firstRow(activity: AppCompatActivity, id: Int): android.view.View {
        val list = activity.findViewById<RecyclerView>(id)
        // Measure and layout repeat on every check because rows become children only through a
        // layout pass after the adapter has data.
        StandIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
        return list.getChildAt(0)
    }

    @Test
    fun recognitionSurveyIsAnsweredAndSent() {
        // The Survey is cast to Parcelable so the Parcelable overload of putExtra is chosen. The
        // test expects one question row, matching the single question id in the Survey.
        val intent = Intent(app, InternalRecognitionSurveyActivity::class.java)
            .putExtra("profileId", "p1").putExtra("internalRecognitionId", "a1")
            .putExtra("survey", Survey("sv5", "Sobre el reconocimiento", listOf(Identifiable("b6"))) as android.os.Parcelable)
            .putExtra("isInternalRecognitionSurvey", true)
        val activity = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, intent).setup().get()
        val next = activity.findViewById<Button>(R.id.btnNext)
        val list = activity.findViewById<RecyclerView>(R.id.questionsList)
        // Waiting for an enabled Next and one row shows the survey has loaded.
        StandIn.waitFor { next.isEnabled && list.childCount == 1 }
        // With a single question, Next already shows the send-and-finish label instead of a move
        // to another block.
        assertEquals(app.getString(R.string.common_send_mail_and_finish), next.text)
        // The only answer is open text typed into the row's response field.
        list.getChildAt(0).findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Muy merecido")
        assertEquals(app.getString(R.string.create_internal_survey_success), toastAfter { next.performClick() })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pushSurveyFromTheListIsAnsweredAndSent() {
        val list = host(PushSurveysFragment.newInstance("Encuestas"))
        // Clicking the first survey row starts the survey screen from the hosting activity.
        firstRow(list, R.id.surveys).performClick()
        val opened = shadowOf(list).nextStartedActivity
        // The intent must carry surveyType "push", and it is then built into
        // PerformanceSurveyActivity.
        assertEquals("push", opened.getStringExtra("surveyType"))
        val survey = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, opened).setup().get()
        val next = survey.findViewById<Button>(R.id.btnNext)
        val questions = survey.findViewById<RecyclerView>(R.id.questionsList)
        StandIn.waitFor { next.isEnabled && questions.childCount == 1 }
        // Rates the only question with value 3 through its selector's listener.
        questions.getChildAt(0).findViewById<RateSelectorView>(R.id.rate_selector).listener!!
            .onRatingSelected(RatingItem.fromValue(3))
        assertEquals(app.getString(R.string.create_internal_survey_success), toastAfter { next.performClick() })
        assertTrue(survey.isFinishing)
    }

    @Test
    fun trainingFromTheListIsOpenedAndMarkedViewed() {
        val list = host(TrainingListFragment.newInstance(2))
        // Clicking the first training row starts TrainingActivity from the hosting activity.
        firstRow(list, R.id.recyclerView).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(TrainingActivity::class.java.name, opened.component!!.className)
        val training = Robolectric.buildActivity(TrainingActivity::class.java, opened).setup().get()
        val title = training.findViewById<TextView>(R.id.text_title)
        // The title loads asynchronously. The wait comes before the assertion so that a load
        // timeout and a wrong title fail separately.
        StandIn.waitFor { title.text == "Lentes progresivas" }
        assertEquals("Lentes progresivas", title.text)
        // Starting the training must show the completion toast, and the screen must then be
        // finishing.
        assertEquals(app.getString(R.string.training_complete),
            toastAfter { training.findViewById<Button>(R.id.button_start_training).performClick() })
        assertTrue(training.isFinishing)
    }

    /** The performance survey's first block (a rating and a multiple choice) is saved as a draft and passed; reopened, the draft brings back the mark. */
    @Test
    fun performanceSurveysFirstBlockIsPassedAndItsDraftReopensWithTheMark() {
        // Both opens use this one intent, so the second open is for the same profile and survey
        // type as the first.
        val intent = Intent(app, PerformanceSurveyActivity::class.java).putExtra("profileId", "p2").putExtra("surveyType", "performance")
        // Each call builds a new activity and waits for the MaterialDialog that appears at start.
        // It picks the dialog's first list item through its adapter, then waits for that block's
        // two question rows.
        fun openFirstBlock(): Pair<PerformanceSurveyActivity, RecyclerView> {
            val survey = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, intent).setup().get()
            StandIn.waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
            ((ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter() as PlainListDialogAdapter).itemClicked(0)
            // Looked up through a lambda because the questions list is found anew on each check,
            // after the dialog choice has loaded the block.
            val questions = { survey.findViewById<RecyclerView>(R.id.questionsList) }
            StandIn.waitFor { questions()!!.childCount == 2 }
            return survey to questions()
        }
        val (survey, questions) = openFirstBlock()
        // Rates the first question GOOD through its selector's listener.
        questions.getChildAt(0).findViewById<RateSelectorView>(R.id.rate_selector).listener!!.onRatingSelected(RatingItem.GOOD)
        (questions.getChildAt(1).findViewById<LinearLayout>(R.id.container).getChildAt(0) as CheckBox).isChecked = true
        // Clicking buttonDiscard must show the save-draft toast, with the GOOD mark and the ticked
        // box in the block.
        assertEquals(app.getString(R.string.create_performance_survey_save_draft),
            toastAfter { survey.findViewById<Button>(R.id.buttonDiscard).performClick() })
        // Next passes the first block. The screen then shows the fragment tagged "b3".
        survey.findViewById<Button>(R.id.btnNext).performClick()
        StandIn.waitFor { survey.supportFragmentManager.findFragmentByTag("b3")?.view != null }
        // On the "b3" block, Next reads as send-and-finish, so that block is the last one.
        assertEquals(app.getString(R.string.common_send_mail_and_finish), survey.findViewById<Button>(R.id.btnNext).text)

        // A fresh activity from the same intent, with the same first dialog item chosen. Only the
        // questions list is kept.
        val (_, reopened) = openFirstBlock()
        // The draft restores the mark asynchronously, so the wait is on the selector's ratingItem
        // becoming GOOD.
        StandIn.waitFor { reopened.getChildAt(0).findViewById<RateSelectorView>(R.id.rate_selector).ratingItem == RatingItem.GOOD }
        assertEquals(RatingItem.GOOD, reopened.getChildAt(0).findViewById<RateSelectorView>(R.id.rate_selector).ratingItem)
    }
}
