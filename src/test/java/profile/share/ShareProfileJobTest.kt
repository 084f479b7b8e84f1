package profile.share

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import apistandin.ApiServer
import app.dto.AuthSession
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.userinterface.profile.share.ShareProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import resource.Loading
import resource.Success
import session.TokenStore

/** J12.27 against the API stand-in, signed in as Ana: Bruno's profile is shared as its link. */
@RunWith(RobolectricTestRunner::class)
class ShareProfileJobTest {

    @Before
    fun setUp() {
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
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun sharingAProfileSendsItsLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareProfileActivity::class.java).putExtra("profileId", "p2")
        val activity = Robolectric.buildActivity(ShareProfileActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<View>(R.id.contentView).visibility == View.VISIBLE }
        assertEquals("Bruno Lopez", activity.findViewById<TextView>(R.id.c_title).text.toString())

        activity.findViewById<View>(R.id.c_share_container).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("http://127.0.0.1:8089/p/bruno-lopez", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
