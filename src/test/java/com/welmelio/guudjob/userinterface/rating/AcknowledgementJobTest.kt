/*
 * Tests how AcknowledgementPresenter orders its validation messages and then sends the
 * acknowledgement. The Screen view records each call as a string, so the whole sequence of
 * messages can be compared in one assertion. The presenter loads its configuration asynchronously.
 * The test waits for ReadyState before it attaches the view and reads presenter.configuration.
 */
package com.welmelio.guudjob.userinterface.rating

import acknowledgement2.AcknowledgementPresenter
import acknowledgement2.AcknowledgementView
import acknowledgement2.ReadyState
import analytics.Analytics
import app.role2.RoleMapper
import com.welmelio.guudjob.android.models.Role
import com.welmelio.guudjob.android.models.Survey
import failure.FailureType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presentation.base.PresenterView
import testing.NoOpView
import testing.StandIn
import testing.StandIn.assertEventually

/** Giving an acknowledgement through AcknowledgementPresenter against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AcknowledgementJobTest {

    /** Records what the presenter shows. */
    private class Screen : AcknowledgementView, PresenterView by NoOpView {
        /**
         * One entry per view call, in call order. showRatingSent records the survey id, or "null"
         * when there is no survey.
         */
        val shown = mutableListOf<String>()
        override fun showEmpty() {}
        override fun showType(type: FailureType) { shown.add("type $type") }
        override fun showReasonRequired() { shown.add("reason") }
        override fun showRoleRequired() { shown.add("role") }
        override fun showCommentRequired() { shown.add("comment") }
        override fun showCommentAccepted() { shown.add("accepted") }
        override fun showRatingSent(ratingId: String, survey: Survey?) { shown.add("sent ${survey?.id}") }
        override fun showGenericError() { shown.add("error") }
    }

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun reasonRoleAndACommentOfAtMostTheMaximumAreRequiredThenTheAcknowledgementIsSent() {
        // The 20 passed here is the comment limit that the test probes later: 21 characters are
        // rejected.
        val presenter = AcknowledgementPresenter("p3", 20, Analytics.getInstance())
        // Touched while the configuration is still loading: the profile still arrives.
        presenter.setComment2("")
        // assertEventually keeps polling until the presenter has left its loading state.
        assertEventually { presenter.state is ReadyState }
        val screen = Screen()
        // The view is attached only after loading, so shown starts with the validation results.
        presenter.attachView(screen)

        // Trace of validate(): nothing set gives "reason"; a reason but no role gives "role"; the
        // empty comment from earlier gives "comment"; "x" repeated 21 times, one over the limit of
        // 20, gives "comment" again; "Gran trabajo" gives "accepted".
        presenter.validate()
        presenter.setReason2(presenter.configuration!!.reasons.first())
        presenter.validate()
        presenter.setRole2(RoleMapper().toRoleModel(RuntimeEnvironment.getApplication().resources, Role.SAME_LEVEL, "Carla"))
        presenter.validate()
        presenter.setComment2("x".repeat(21))
        presenter.validate()
        presenter.setComment2("Gran trabajo")
        presenter.validate()
        assertEquals(listOf("reason", "role", "comment", "comment", "accepted"), screen.shown)

        // submit works asynchronously, so the test waits for the last entry to start with "sent".
        presenter.submit()
        assertEventually { screen.shown.last().startsWith("sent") }
        assertEquals("sent sv5", screen.shown.last())
        // position and mainCompanyId are read after sending; the test expects 2 and "mc1".
        assertEquals(2, presenter.position)
        assertEquals("mc1", presenter.mainCompanyId)
    }
}
