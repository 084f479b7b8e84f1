package app.profile.leave

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import resource.Failure
import resource.Loading
import resource.Success
import app.extensions.observe
import app.extensions.showToast
import app.logging.CrashLogger
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException

class LeaveCompanyFragment : DialogFragment() {

    /**
     * Interface definition for the listener of the current [LeaveCompanyFragment].
     */
    interface Listener {

        /**
         * Callback invoked when the user successfully leaves the company
         */
        fun onSuccess()

        /**
         * Callback invoked when an error has occurred while performing the current operation
         */
        fun onError()

        /**
         * Callback invoked when the current operations has been cancelled
         */
        fun onCancel()
    }

    /**
     * The current listener to notify of the outcome of the operation
     */
    private var listener: Listener? = null

    /**
     * Read on first use of the view model; missing arguments or a missing id throw.
     */
    private val profileId: String by lazy {
        arguments!!.getString(ARG_PROFILE_ID)!! }

    private val logger: CrashLogger by lazy { CrashLogger }

    private val logTag: String by lazy { javaClass.simpleName }

    /**
     * Scoped to this fragment, so the same view model and request survive configuration changes;
     * the factory supplies profileId as there is no no-argument constructor.
     */
    private val viewModel: LeaveCompanyViewModel by lazy {
        ViewModelProviders
            .of(this, ViewModelFactory(profileId))
            .get(LeaveCompanyViewModel::class.java)
    }

    companion object Factory {
        /**
         * Key used to store the profile id in the arguments bundle
         */
        private const val ARG_PROFILE_ID = "profileId"

        /**
         * Creates a new instance of a ['LeaveCompanyFragment'] with the specified arguments
         */
        fun newInstance(profileId: String): LeaveCompanyFragment {
            val bundle = Bundle()
            bundle.putString(ARG_PROFILE_ID, profileId)
            val fragment = LeaveCompanyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Invoked while the operation is in progress; does nothing
     */
    private fun showLoading() {
    }

    /**
     * Sets the specified listener
     */
    fun setListener(listener: Listener?) {
        // The listener lives only in this field; after the fragment is recreated it is null until
        // set again, and callbacks are skipped.
        this.listener = listener
    }

    /**
     * Displays an appropriate error for the specified exception
     * ([DataException])
     */
    private fun showError(e: DataException) {
        // Connection failures only show a network message; any other data error is logged first,
        // then a generic message is shown.
        if (e is ConnectionException) {
            showToast(R.string.popup_text_network_error)
        } else {
            logger.logError(logTag, e)
            showToast(R.string.popup_text_generic_error)
        }
        // The listener hears of every failure, after the toast, whatever its cause.
        listener?.onError()
    }

    /**
     * Notify the current listener of the successful operation
     */
    private fun notifySuccess() {
        listener?.onSuccess()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Base handling runs before the listener is told of the cancellation.
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_leave_company, container, false)

    /**
     * Accessing viewModel.state below is what starts the leave request, because the state is
     * created lazily on first access.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
        When the data is under loading, just leave the loading on screen. When the data received
        the success or an error, it assumes the representation.
         */
        viewModel.state.observe(viewLifecycleOwner) { state ->

            /** Dispatch the state to the proper methods */
            when(state) {
                is Success -> notifySuccess()
                is Failure -> showError(state.error)
                is Loading -> showLoading()
            }
        }
    }
}
