/*
 * Runs the rating form's life. When the view is created, it presets the selector, shows progress
 * and asks the subclass to load its configuration, and the subclass answers with showForm.
 * Submitting maps the selector to a value, shows progress and hands the value, comment and switch
 * state to send. RequestCallback gives subclasses one shared failure path that shows a toast,
 * hides progress or opens the login screen, and then calls their onFailed.
 */
package rating.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.logging.ActivityLinkOpener
import app.logging.RatingMapper
import app.ui.RatingItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView

/**
 * The form shared by the regular and the internal rating: value, comment and, where the company lets
 * the user choose, privacy. Subclasses load their configuration and send the rating.
 */
abstract class RatingFormFragment : Fragment() {

    /**
     * The !! throws on first use unless withArguments set the id.
     */
    protected val profileId by lazy { arguments!!.getString(ARG_PROFILE_ID)!! }

    /** Whether the privacy switch shows; the subclass decides privacy from its rating mode otherwise. */
    protected abstract fun loadConfiguration()

    /**
     * value is never null here. chosenPrivate is the switch state even when the switch is hidden.
     */
    protected abstract fun send(value: Int, comment: String, chosenPrivate: Boolean)

    /** Called when the configuration cannot be loaded: there is nothing to rate. */
    protected abstract fun close()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a fresh view gets the preset; after recreation the preset is not applied again.
        if (savedInstanceState == null) {
            (arguments?.getSerializable(ARG_RATE_ITEM) as? RatingItem)?.let {
                view.findViewById<RatingSelectorWithTextView>(R.id.createRatingSelector).value = it
            }
        }
        view.findViewById<Button>(R.id.createRatingSend).setOnClickListener { submit() }
        // The configuration loads again every time the view is created, whether restored or not.
        setLoading(true)
        loadConfiguration()
    }

    private fun submit() {
        // A click after the view is gone does nothing.
        val root = view ?: return
        val value = RatingMapper.getRateValue(root.findViewById<RatingSelectorWithTextView>(R.id.createRatingSelector).value)
        // With no value chosen, a toast shows and nothing is sent.
        if (value == null) {
            toast(R.string.create_open_rating_no_rating_error)
            return
        }
        setLoading(true)
        send(
            value,
            root.findViewById<EditText>(R.id.createRatingComment).text.toString(),
            root.findViewById<SwitchCompat>(R.id.createRatingPrivate).isChecked
        )
    }

    protected fun showForm(ratedName: String, userChoosesPrivacy: Boolean) {
        // A configuration that arrives after the view is destroyed is ignored.
        val root = view ?: return
        setLoading(false)
        root.findViewById<View>(R.id.createRatingForm).visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.createRatingTitle).text = getString(R.string.create_rating_title, ratedName)
        // Hiding only the switch leaves its checked state readable by submit.
        root.findViewById<View>(R.id.createRatingPrivate).visibility = if (userChoosesPrivacy) View.VISIBLE else View.GONE
    }

    protected fun setLoading(loading: Boolean) {
        view?.findViewById<View>(R.id.progress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    protected fun toast(@StringRes message: Int) {
        // No toast shows once the fragment has no context.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /** Failure side of this form's REST callbacks: a message, then [onFailed]. */
    protected abstract inner class RequestCallback : IRestInterface {

        /**
         * Called last on every failure path, after the message or the login screen.
         */
        abstract fun onFailed()

        /**
         * Progress is hidden before onFailed, so a subclass that keeps the form open leaves it
         * usable.
         */
        private fun fail(@StringRes message: Int) {
            toast(message)
            setLoading(false)
            onFailed()
        }

        /**
         * The login screen opens only while a context exists, but onFailed runs either way.
         */
        private fun login() {
            context?.let { ActivityLinkOpener.openLoginScreen(it as Context) }
            onFailed()
        }

        override fun onNetworkFailure() = fail(R.string.popup_text_network_error)
        override fun onAuthenticationFailure() = login()
        override fun onForbiddenFailure() = fail(R.string.error_permission_denied_to_view_resource)
        /**
         * A banned user sees the ban message and is then sent to log in.
         */
        override fun onUserBanned() {
            toast(R.string.mail_login_user_banned)
            login()
        }
        /**
         * An unconfirmed mail is treated like a lost session.
         */
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = login()
        override fun onUserNoLongerExists() = fail(R.string.popup_text_user_no_longer_exists_error)
        override fun onUnknownFailure(ex: Exception?) = fail(R.string.popup_text_generic_error)
    }

    companion object {
        const val ARG_PROFILE_ID = "profileId"
        const val ARG_RATE_ITEM = "rateItem"

        /**
         * Generic, so the call returns the subclass type. It replaces any arguments already set,
         * and onViewCreated reads the item back with a safe cast.
         */
        fun <T : RatingFormFragment> T.withArguments(profileId: String, rateItem: RatingItem): T = apply {
            arguments = Bundle().apply {
                putString(ARG_PROFILE_ID, profileId)
                putSerializable(ARG_RATE_ITEM, rateItem)
            }
        }
    }
}
