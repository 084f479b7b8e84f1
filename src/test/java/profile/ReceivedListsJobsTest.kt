package profile

import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import apistandin.ApiServer
import app.dto.AuthSession
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.data.network.ApiDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.base.PresenterView
import ratings.EmptyRatingsState
import ratings.RatingsListView
import resource.Loading
import resource.Success
import session.TokenStore

/** A profile's received acknowledgements (J9.10), paged through ProfileRatingsPager against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReceivedListsJobsTest {

    private class Shown : RatingsListView, PresenterView {
        var ratings: List<GenericRating>? = null
        override fun showRatings(list: List<GenericRating>) { ratings = list }
        override fun setLoadingVisible(visible: Boolean) {}
        override fun showEmailPrompt(email: String) {}
        override fun showGenericError() {}
        override fun showLoginScreen() {}
        override fun showNetworkError() {}
        override fun showPermissionDenied() {}
        override fun showUserNoLongerExists() {}
    }

    @Before
    fun signIn() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        ApiServer.start(8089)
        val login = ApiDataSource().login("ana@optica.test", "ana12345")
        waitFor { login.value !is Loading }
        val session = (login.value as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
    }

    @After
    fun tearDown() {
        ApiServer.stop()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun theReceivedAcknowledgementsShowAndTheLastPageEndsTheList() {
        val shown = Shown()
        val pager = ProfileRatingsPager("p1").apply { attachView(shown) }
        pager.reload()
        waitFor { shown.ratings != null }
        val ack = shown.ratings!!.single() as Acknowledgement
        assertEquals("Gran ayuda con el inventario", ack.comment)
        assertEquals("Bruno Lopez", ack.ratingUser.fullName)
        assertTrue(pager.state is EmptyRatingsState)
    }
}
