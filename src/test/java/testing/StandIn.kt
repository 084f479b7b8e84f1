package testing

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import apistandin.ApiServer
import app.dto.AuthSession
import com.welmelio.guudjob.data.network.ApiDataSource
import org.robolectric.shadows.ShadowLooper
import resource.Loading
import resource.Success
import session.TokenStore

/** The job tests' shared setup: the API stand-in running, LiveData on the test thread, Ana (u1) signed in. */
object StandIn {

    fun startSignedIn() {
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

    fun stop() {
        ApiServer.stop()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }
}
