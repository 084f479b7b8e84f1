/*
 * Gives the job tests one setup and teardown. start runs LiveData's executor work on the calling
 * thread, registers Picasso's provider and starts ApiServer on port 8089. signIn logs in through
 * ApiDataSource and stores the tokens with TokenStore, and stop reverses the server and the
 * executor. waitFor, assertEventually and await poll a condition while idling the main looper, so
 * responses posted there get handled. NoOpView gives test views empty PresenterView methods.
 */
package testing

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import apistandin.ApiServer
import app.dto.AuthSession
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.data.network.ApiDataSource
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import presentation.base.PresenterView
import resource.Loading
import resource.Resource
import resource.Success
import session.TokenStore

/** The job tests' shared setup: the API stand-in running, LiveData on the test thread, Ana (u1) signed in. */
object StandIn {

    /**
     * The setup as a rule, `@get:Rule val standIn = StandIn.rule()`: started before each test (and its
     * @Before methods), stopped after. With signIn = false nobody is signed in.
     */
    fun rule(signIn: Boolean = true): TestRule = object : ExternalResource() {
        override fun before() = if (signIn) startSignedIn() else start()
        override fun after() = stop()
    }

    fun startSignedIn() {
        start()
        // signIn goes through await, which needs start's executor delegate and server already in
        // place.
        signIn()
    }

    /** LiveData on the test thread, Picasso's provider and the API stand-in running; nobody signed in. */
    fun start() {
        liveDataOnTestThread()
        // Started by the system in the app (its manifest); Robolectric leaves providers to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ApiServer.start(8089)
    }

    /** Signs Ana (u1), or the seeded user given, in and keeps the session as the app does. */
    fun signIn(email: String = "ana@optica.test", password: String = "ana12345"): AuthSession {
        // The casts expect the login to succeed. A failed login makes a cast throw and fails the
        // setup.
        val session = (await(ApiDataSource().login(email, password)) as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
        return session
    }

    fun stop() {
        ApiServer.stop()
        liveDataOffTestThread()
    }

    /** LiveData (Arch task executor) runs its work and posts on the test thread. */
    fun liveDataOnTestThread() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Running disk work and main-thread posts inline, and reporting the test thread as the
            // main thread, makes LiveData's setValue and postValue take effect before the call
            // returns.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    /**
     * Passing null restores ArchTaskExecutor's default delegate, so later tests start from the
     * platform behaviour.
     */
    fun liveDataOffTestThread() = ArchTaskExecutor.getInstance().setDelegate(null)

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // runCatching turns a condition that throws, such as reading a view not yet in the layout,
        // into false. The loop ends once the condition holds or the deadline passes, and then
        // returns without failing.
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** waitFor, then fails the test unless the condition holds. */
    fun assertEventually(condition: () -> Boolean) {
        waitFor(condition)
        assertTrue(condition())
    }

    /** Waits for a call's LiveData to leave Loading and returns its outcome. */
    fun await(data: LiveData<Resource>): Resource {
        waitFor { data.value !is Loading }
        // If the call is still Loading after the ten seconds, that Loading value is returned, and
        // the callers' casts to Success then fail.
        return data.value!!
    }
}

/** A PresenterView that shows nothing, for test views that record only some calls. */
object NoOpView : PresenterView {
    override fun setLoadingVisible(visible: Boolean) {}
    override fun showEmailPrompt(email: String) {}
    override fun showGenericError() {}
    override fun showLoginScreen() {}
    override fun showNetworkError() {}
    override fun showPermissionDenied() {}
    override fun showUserNoLongerExists() {}
}
