package app.ratings4

import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.paging.PagedList
import apistandin.ApiServer
import app.dto.AuthSession
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.data.network.ApiDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Loading
import resource.Success
import session.TokenStore

/** A company's open ratings (J9.14) load as soon as the list is observed, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompanyRatingsJobTest {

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
    fun theOpenRatingsLoadWithoutARefresh() {
        val company = Company("c1", "Optica Centro", null, null, null, false, 0.0, 0, null, null)
        var list: PagedList<OpenRatingItem>? = null
        RatingsViewModel(RatingDataSourceFactory(company)).getPagedList().observeForever { list = it }
        waitFor { list?.size == 1 }
        assertEquals("Rapidos y amables", list!![0]!!.comment)
    }
}
