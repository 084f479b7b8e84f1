/*
 * Hosts a minimal PresenterFragment inside a FragmentActivity to check how the base classes react
 * to presenter events. Authentication and ban failures open sign-in in a cleared task, and other
 * failures show a toast and hide the progress bar. A mail-confirmation request opens sign-in with
 * the address. The loading state drives the progress view and survives activity recreation with
 * the same presenter. fragment() adds the screen once and finds it by tag afterwards, so it keeps
 * working after recreate.
 */
package presentation.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.logging.ActivityLinkOpener
import app.ui.BasePresenterHolder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.login.home.LoginHomeActivity
import failure.FailureType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shared screen reactions through a minimal screen on PresenterFragment: sign-in on auth failure, error toasts, loading, rotation, e-mail prompt. */
@RunWith(RobolectricTestRunner::class)
class PresenterFragmentTest {

    /**
     * The presenter has no overrides, so every reaction checked here comes from the base classes.
     */
    class TestPresenter : Presenter()

    /**
     * The fragment's view is only a progress bar with R.id.progress, which the base class shows
     * and hides for loading states. currentPresenter exposes the protected presenter to the tests.
     */
    class TestFragment : PresenterFragment() {
        override fun createPresenter(): Presenter = TestPresenter()
        val currentPresenter get() = presenter
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                FrameLayout(inflater.context).apply { addView(ProgressBar(context).apply { id = R.id.progress }) }
    }

    /**
     * The controller runs the activity through setup to the resumed state, once per test instance.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    /**
     * The fragment is added only when the tag is missing. commitNow makes it available
     * immediately, and after recreate the restored fragment is found instead of a second one being
     * added.
     */
    private fun fragment(): TestFragment {
        val manager = controller.get().supportFragmentManager
        if (manager.findFragmentByTag("f") == null) manager.beginTransaction().add(android.R.id.content, TestFragment(), "f").commitNow()
        return manager.findFragmentByTag("f") as TestFragment
    }

    private fun progressVisibility() = fragment().requireView().findViewById<View>(R.id.progress)!!.visibility

    @Test
    fun authenticationFailureAndBanOpenSignInInAClearedTask() {
        // Both failure types take the same path. Each loop pass consumes one started intent, so
        // the second check sees only the second launch.
        for (type in listOf(FailureType.AUTHENTICATION, FailureType.BANNED)) {
            fragment().currentPresenter.onFailure(type)
            val next = shadowOf(controller.get()).nextStartedActivity
            assertEquals(LoginHomeActivity::class.java.name, next.component!!.className)
            assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        }
    }

    @Test
    fun aRequestAskingToConfirmTheEmailOpensSignInWithTheAddress() {
        // The first, third and fourth arguments are not checked by this test. Only the address is
        // expected in the sign-in intent, under EXTRA_EMAIL.
        BasePresenterHolder(fragment().currentPresenter).onNeedToConfirmMail("7", "ana@example.com", "token", "refresh")
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(LoginHomeActivity::class.java.name, next.component!!.className)
        assertEquals("ana@example.com", next.getStringExtra(ActivityLinkOpener.EXTRA_EMAIL))
    }

    @Test
    fun failuresShowTheirMessageAndStopLoading() {
        val f = fragment()
        // Each failure type maps to its own message resource.
        val messages = mapOf(
                FailureType.NETWORK to R.string.popup_text_network_error,
                FailureType.FORBIDDEN to R.string.error_permission_denied_to_view_resource,
                FailureType.UNKNOWN to R.string.popup_text_generic_error,
                FailureType.USER_NO_LONGER_EXISTS to R.string.popup_text_user_no_longer_exists_error)
        for ((type, message) in messages) {
            // The state is set to loading before each failure, so every pass checks that the
            // failure itself hides the progress bar.
            f.currentPresenter.state = ShowLoadingState()
            f.currentPresenter.onFailure(type)
            // Only the most recent toast is compared, which is the one raised by this pass's
            // failure.
            assertEquals(f.getString(message), ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, progressVisibility())
        }
    }

    @Test
    fun loadingShowsAndHidesTheProgressAndSurvivesRotation() {
        val presenter = fragment().currentPresenter
        // setState and the state property are both used to drive the same view reaction.
        presenter.setState(ShowLoadingState())
        assertEquals(View.VISIBLE, progressVisibility())

        controller.recreate()
        // After recreate the new fragment returns the same presenter instance, and its loading
        // state is shown again in the new view.
        assertSame(presenter, fragment().currentPresenter)
        assertEquals(View.VISIBLE, progressVisibility())

        presenter.state = HideLoadingState()
        // Setting HideLoadingState through the kept presenter also reaches the recreated view.
        assertEquals(View.GONE, progressVisibility())
    }
}
