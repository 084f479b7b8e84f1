/*
 * Checks that the training screen's document button queues exactly one DownloadManager request for
 * the training's PDF. It also checks that the toast appears only when a completion broadcast
 * carries that request's id. finished() sends ACTION_DOWNLOAD_COMPLETE with a given id, then idles
 * the main looper so the receiver has run before the assertions.
 */
package com.welmelio.guudjob.userinterface.onboarding

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.SignInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testing.StandIn

/** The training's PDF is downloaded; only the end of that download shows the toast. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class DownloadCompleteJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    private fun finished(id: Long) {
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the toast is read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun finishedTrainingDocumentDownloadGivesTheToast() {
        // The permission is granted up front so that the click goes straight to the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val training = Robolectric.buildActivity(TrainingActivity::class.java,
            Intent(app, TrainingActivity::class.java).putExtra("trainingId", "t1")).setup().get()
        val document = training.findViewById<View>(R.id.button_document)
        // The document button becomes visible only after the training "t1" has loaded.
        StandIn.waitFor { document.visibility == View.VISIBLE }
        document.performClick()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // The request id is not fixed, so the first id from 0 to 9 that has a request is taken.
        val id = (0L..9L).first { downloads.getRequest(it) != null }
        assertEquals("http://127.0.0.1:8089/docs/bienvenida.pdf", shadowOf(downloads.getRequest(id)).uri.toString())

        // id + 1 matches no request of this screen, so no toast may follow. Only the real id gives
        // the downloaded message.
        finished(id + 1)
        assertNull(ShadowToast.getTextOfLatestToast())
        finished(id)
        assertEquals(app.getString(R.string.training_document_downloaded), ShadowToast.getTextOfLatestToast())
    }
}
