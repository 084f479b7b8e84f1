/*
 * Fragment base that keeps its Presenter in a shared PresenterManager under a string key, so the
 * same presenter outlives configuration changes. onCreate either registers a new presenter or
 * looks it up by the saved key, onSaveInstanceState stores that key, and onDestroy unregisters it
 * unless the activity is being recreated. Between onResume and onPause the fragment is the
 * presenter's attached view. Its PresenterView methods turn states into toasts, progress
 * visibility or screens opened through ActivityLinkOpener.
 */
package presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.extensions.showToast
import app.logging.ActivityLinkOpener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.common.presenter.PresenterManager

abstract class PresenterFragment : Fragment(), PresenterView {

    protected lateinit var presenter: Presenter

    private lateinit var presenterKey: String

    /* Nullability is necessary, views implementing this could not show a progress indicator */
    private val progressView get() = view?.findViewById<View?>(R.id.progress)

    @Suppress("UNCHECKED_CAST")
    private fun restorePresenter(savedInstanceState: Bundle) {
        presenterKey = savedInstanceState.getString(PRESENTER_KEY, "")
        // An UnregisteredPresenterException from this lookup propagates to restoreOrInitPresenter,
        // and the cast assumes the registered object is a Presenter.
        presenter = PresenterManager.getInstance().getPresenter(presenterKey) as Presenter
    }

    private fun initPresenter() {
        presenter = createPresenter()
        // The returned key is what onSaveInstanceState stores and onDestroy unregisters.
        presenterKey = PresenterManager.getInstance().registerPresenter(presenter)
    }

    private fun restoreOrInitPresenter(savedInstanceState: Bundle) {
        try {
            restorePresenter(savedInstanceState)
        } catch (e: PresenterManager.UnregisteredPresenterException) {
            // Falls back to a fresh presenter and key when the saved key is no longer registered.
            initPresenter()
        }

    }

    protected abstract fun createPresenter(): Presenter

    override fun showLoginScreen() {
        ActivityLinkOpener.openLoginScreen(this)
    }

    override fun showPermissionDenied() {
        showToast(R.string.error_permission_denied_to_view_resource)
    }

    override fun showGenericError() {
        showToast(R.string.popup_text_generic_error)
    }

    override fun showNetworkError() {
        showToast(R.string.popup_text_network_error)
    }

    override fun setLoadingVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        progressView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            initPresenter()
        } else {
            restoreOrInitPresenter(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only when the activity is present and not changing configuration; during
        // rotation the presenter stays registered for the recreated fragment to restore by key.
        if (activity?.isChangingConfigurations == false) {
            PresenterManager.getInstance().unregisterPresenter(presenterKey)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Attaching applies the presenter's current state at once, so a state set while paused
        // shows now.
        presenter.attachView(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PRESENTER_KEY, presenterKey)
    }

    override fun showEmailPrompt(email: String) {
        ActivityLinkOpener.openEmailPrompt(this, email)
    }

    override fun showUserNoLongerExists() {
        showToast(R.string.popup_text_user_no_longer_exists_error)
    }

    companion object {
        private const val PRESENTER_KEY = "presenterKey"
    }

}
