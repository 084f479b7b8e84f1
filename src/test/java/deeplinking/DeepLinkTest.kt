/*
 * Starts DeepLinkActivity with a VIEW intent for each link and checks which activity it starts
 * next. With a stored session, a link ends on HomeActivity, carrying a room bundle only when the
 * link names a known type together with its id. Without a session it ends on SplashActivity.
 * DestinationFactory is also called directly, where an unknown type or a missing id throws.
 */
package deeplinking

import android.content.Intent
import android.net.Uri
import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.TokenStore

/** A deep link picks its destination; what it cannot open goes home, or to sign-in without a session. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /**
     * The activity is fully set up, and the first intent it started is returned and consumed.
     */
    private fun open(link: String): Intent {
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun roomLinkOpensHomeOnThatRoom() {
        // Any stored tokens count as a session here; the values themselves are never used.
        TokenStore().save("u1", "access", "refresh")
        val intent = open("multioptica://link?type=6&id=r2")
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // The room id from the link is passed inside HomeActivity's communication bundle under
        // ARG_DEFAULT_ROOM_ID.
        assertEquals("r2", intent.getBundleExtra(HomeActivity.EXTRA_COMMUNICATION_BUNDLE)!!.getString("ARG_DEFAULT_ROOM_ID"))
    }

    @Test
    fun linksThatNameNoScreenOpenHome() {
        TokenStore().save("u1", "access", "refresh")
        // The three links are an unknown type, type 6 with no id, and no type at all.
        // DestinationFactory refuses the first two, yet each of them still opens HomeActivity with
        // no communication bundle.
        for (link in listOf("multioptica://link?type=99", "multioptica://link?type=6", "multioptica://link")) {
            val intent = open(link)
            assertEquals(HomeActivity::class.java.name, intent.component!!.className)
            assertNull(intent.getBundleExtra(HomeActivity.EXTRA_COMMUNICATION_BUNDLE))
        }
    }

    @Test
    fun withoutSessionTheLinkOpensSignIn() {
        // No tokens are saved in this test, so the same room link leads to SplashActivity instead.
        assertEquals(SplashActivity::class.java.name, open("multioptica://link?type=6&id=r2").component!!.className)
    }

    @Test(expected = UnknownDeepLinkException::class)
    fun unknownTypeIsRefused() {
        // Type 99 is not a known type, so DestinationFactory throws UnknownDeepLinkException.
        DestinationFactory.create(99, "x")
    }

    @Test(expected = MissingResourceIdException::class)
    fun typeNeedingAnIdIsRefusedWithoutOne() {
        // HOME_ROOM requires an id, so passing null throws MissingResourceIdException.
        DestinationFactory.create(DestinationFactory.HOME_ROOM, null)
    }
}
