package evaluate

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dto.AuthSession
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity
import com.welmelio.guudjob.userinterface.login.SignInTest
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.Loading
import resource.Success
import session.TokenStore
import testing.StandIn

/** Bruno, manager of the shop, sees whom to evaluate in a performance survey (from its notification) and opens the survey. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class AgileFeedbackJobTest {

    @Before
    fun setUp() {
        StandIn.startSignedIn()
        val login = ApiDataSource().login("bruno@optica.test", "bruno12345")
        // login returns an observable value that starts as Loading. The cast to Success throws if
        // the login fails, which ends the test at setup.
        StandIn.waitFor { login.value !is Loading }
        val session = (login.value as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
    }

    @After
    fun tearDown() = StandIn.stop()

    @Test
    fun employeesToEvaluateAreListedSearchedAndOpenTheirSurvey() {
        // The list screen gets both the survey id and its name from extras. The name is only shown
        // in the header.
        val intent = Intent(RuntimeEnvironment.getApplication(), AgileFeedbackToDoListActivity::class.java)
            .putExtra("survey_id", "sv2").putExtra("survey_name", "Evaluacion de desempeno")
        val activity = Robolectric.buildActivity(AgileFeedbackToDoListActivity::class.java, intent).setup().get()
        // The header is built from survey_name.
        assertEquals("Whom to evaluate in Evaluacion de desempeno", activity.findViewById<TextView>(R.id.listHeaderText).text)
        val list = activity.findViewById<RecyclerView>(R.id.agileFeedbackProfilesList)
        // Rows arrive asynchronously, so each poll measures and lays out the list again until at
        // least one row is attached.
        StandIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
        assertEquals(listOf("Ana Garcia"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.agileFeedbackProfileName).text.toString() })

        val search = activity.findViewById<EditText>(R.id.agileFeedbackSearch)
        val progress = activity.findViewById<View>(R.id.agileFeedbackProgress)
        search.setText("zz")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // "zz" matches no one. Hidden progress marks the end of that search, after which the
        // adapter must be empty.
        StandIn.waitFor { progress.visibility == View.GONE }
        assertEquals(0, list.adapter!!.itemCount)
        // An empty query brings back the full list of one employee.
        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StandIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount == 1 }

        list.getChildAt(0).performClick()
        val survey = shadowOf(activity).nextStartedActivity
        assertEquals(PerformanceSurveyActivity::class.java.name, survey.component!!.className)
        // Tapping the employee passes profile p1 and the survey type "performance" to
        // PerformanceSurveyActivity.
        assertEquals("p1", survey.getStringExtra("profileId"))
        assertEquals("performance", survey.getStringExtra("surveyType"))
    }

    @Test
    fun theSurveysNotificationOpensTheList() {
        val hub = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        val rows = { hub.findViewById<RecyclerView>(R.id.notifications_recycler) }
        // For the manager, the hub shows a single notification, the survey's.
        StandIn.waitFor { rows().childCount == 1 }
        rows().getChildAt(0).findViewById<View>(R.id.notification_parent).performClick()
        val opened = shadowOf(hub).nextStartedActivity
        assertEquals(AgileFeedbackToDoListActivity::class.java.name, opened.component!!.className)
        // The notification opens the list with the same survey id and name that the first test
        // passes by hand.
        assertEquals("sv2" to "Evaluacion de desempeno", opened.getStringExtra("survey_id") to opened.getStringExtra("survey_name"))
    }
}
