/*
 * Hosts TestFragment in a bare FragmentActivity and drives its BasePresenter directly. A network
 * failure must show the network-error toast, an authentication failure must start
 * LoginHomeActivity, and after the activity is recreated the very same presenter must be bound to
 * the restored fragment.
 */
package com.welmelio.guudjob.userinterface.common.presenter

import androidx.fragment.app.FragmentActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The older screens: BasePresenter's failure reactions and the presenter kept through rotation. */
@RunWith(RobolectricTestRunner::class)
class OldPresenterFragmentTest {

    /**
     * Adds nothing to BasePresenter, so only the base reactions are exercised.
     */
    class TestPresenter : BasePresenter(RuntimeEnvironment.getApplication())

    class TestFragment : OldPresenterFragment() {
        override fun createPresenter(): BasePresenter = TestPresenter()
        /**
         * Exposes the inherited presenter so the test can compare instances.
         */
        val currentPresenter get() = presenter
    }

    @Test
    fun failuresShowTheirMessageOrOpenSignInAndThePresenterSurvivesRotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = TestFragment()
        // commitNow attaches the fragment synchronously, so its presenter exists before it is
        // read.
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val presenter = fragment.currentPresenter

        presenter.onNetworkFailure()
        assertEquals(fragment.getString(R.string.popup_text_network_error), ShadowToast.getTextOfLatestToast())
        presenter.onAuthenticationFailure()
        assertEquals(LoginHomeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        controller.recreate()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("f") as TestFragment
        // Checks identity rather than equality, and that the presenter's view now points at the
        // new fragment, not the destroyed one.
        assertSame(presenter, restored.currentPresenter)
        assertSame(restored, presenter.view)
    }
}
