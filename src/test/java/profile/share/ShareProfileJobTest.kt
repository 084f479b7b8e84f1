/*
 * Opens ShareProfileActivity for profile p2 with a user signed in and waits for its content to
 * appear. It then clicks the share container and checks that a chooser wrapping an ACTION_SEND
 * intent, with the profile's link in EXTRA_TEXT, was started.
 */
package profile.share

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.profile.share.ShareProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.StandIn.waitFor

/** Sharing a profile against the API stand-in, signed in as Ana: Bruno's profile is shared as its link. */
@RunWith(RobolectricTestRunner::class)
class ShareProfileJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun sharingAProfileSendsItsLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareProfileActivity::class.java).putExtra("profileId", "p2")
        val activity = Robolectric.buildActivity(ShareProfileActivity::class.java, intent).setup().get()
        // Waiting for contentView to turn visible gives the profile request time to answer before
        // the title is read. waitFor gives up after ten seconds without failing, so the assertion
        // below reports the failure.
        waitFor { activity.findViewById<View>(R.id.contentView).visibility == View.VISIBLE }
        assertEquals("Bruno Lopez", activity.findViewById<TextView>(R.id.c_title).text.toString())

        activity.findViewById<View>(R.id.c_share_container).performClick()

        // Robolectric records started intents instead of launching them, and nextStartedActivity
        // takes the latest one off its queue. The share is expected as ACTION_CHOOSER, with the
        // ACTION_SEND intent in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("http://127.0.0.1:8089/p/bruno-lopez", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
