package com.welmelio.guudjob.userinterface.rating

import acknowledgement2.AcknowledgementPresenter
import acknowledgement2.AcknowledgementView
import acknowledgement2.ReadyState
import analytics.Analytics
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import apistandin.ApiServer
import app.dto.AuthSession
import app.role2.RoleMapper
import com.welmelio.guudjob.android.models.Role
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.ApiDataSource
import failure.FailureType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import presentation.base.PresenterView
import resource.Loading
import resource.Success
import session.TokenStore

/** J8.8: giving an acknowledgement through AcknowledgementPresenter against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AcknowledgementJobTest {

    /** Records what the presenter shows. */
    private class Screen : AcknowledgementView, PresenterView {
        val shown = mutableListOf<String>()
        override fun showEmpty() {}
        override fun showType(type: FailureType) { shown.add("type $type") }
        override fun showReasonRequired() { shown.add("reason") }
        override fun showRoleRequired() { shown.add("role") }
        override fun showCommentRequired() { shown.add("comment") }
        override fun showCommentAccepted() { shown.add("accepted") }
        override fun showRatingSent(ratingId: String, survey: Survey?) { shown.add("sent ${survey?.id}") }
        override fun setLoadingVisible(visible: Boolean) {}
        override fun showEmailPrompt(email: String) {}
        override fun showGenericError() { shown.add("error") }
        override fun showLoginScreen() {}
        override fun showNetworkError() {}
        override fun showPermissionDenied() {}
        override fun showUserNoLongerExists() {}
    }

    @Before
    fun setUp() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        ApiServer.start(8089)
        val login = ApiDataSource().login("ana@optica.test", "ana12345")
        val end = System.currentTimeMillis() + 10_000
        while (login.value is Loading && System.currentTimeMillis() < end) Thread.sleep(20)
        val session = (login.value as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
    }

    @After
    fun tearDown() {
        ApiServer.stop()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(condition())
    }

    @Test
    fun reasonRoleAndACommentOfAtMostTheMaximumAreRequiredThenTheAcknowledgementIsSent() {
        val presenter = AcknowledgementPresenter("p3", 20, Analytics.getInstance())
        // Touched while the configuration is still loading: the profile still arrives.
        presenter.setComment2("")
        waitUntil { presenter.state is ReadyState }
        val screen = Screen()
        presenter.attachView(screen)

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

        presenter.submit()
        waitUntil { screen.shown.last().startsWith("sent") }
        assertEquals("sent sv5", screen.shown.last())
        assertEquals(2, presenter.position)
        assertEquals("mc1", presenter.mainCompanyId)
    }
}
