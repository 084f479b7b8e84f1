/*
 * Dialog that changes a profile's job and reports the outcome to an optional listener. newInstance
 * stores both ids in the arguments. The view model is built from them lazily, on first use in
 * onViewCreated, and its state is observed with the view lifecycle. Success calls onSuccess.
 * Failure shows a toast and calls onError. Cancelling the dialog calls onCancel.
 */
package changejob

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.company.ProfileViewModelFactory
import app.extensions.observe
import app.extensions.showToast
import app.logging.CrashLogger
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

class ChangeJobFragment : DialogFragment() {

    /**
     * Throws if the fragment was created without the arguments that newInstance puts in.
     */
    private val profileId by lazy { arguments!!.getString("profileId")!! }
    private val newJobId by lazy { arguments!!.getString("newJobId")!! }

    /**
     * Null until setListener is called; events before then are dropped.
     */
    private var listener: ChangeJobListener? = null
    private val logger by lazy { CrashLogger }
    private val logTag by lazy { javaClass.simpleName }

    private val viewModel by lazy {
        val viewModelFactory = ProfileViewModelFactory(profileId, newJobId)
        ViewModelProviders.of(this, viewModelFactory).get(ChangeJobViewModel::class.java)
    }

    interface ChangeJobListener {

        fun onError()

        fun onCancel()

        fun onSuccess()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onCancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_change_job, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null values are ignored; each non-null Resource goes to handleResult.
        viewModel.changeJobState.observe(viewLifecycleOwner) { if (it != null) handleResult(it) }
    }

    private fun handleResult(result: Resource) {
        when (result) {
            is Success -> notifySuccess()
            is Failure -> showError(result.error)
            is Loading -> onLoading()
        }
    }

    private fun showError(e: DataException) {
        // Connection errors get only the network toast; every other DataException is also logged.
        if (e is ConnectionException) {
            showToast(R.string.popup_text_network_error)
        } else {
            logger.logError(logTag, e)
            showToast(R.string.popup_text_generic_error)
        }

        // The listener hears about both kinds of error.
        listener?.onError()
    }

    private fun onLoading() {
        // The loading state needs no UI update
    }

    private fun notifySuccess() {
        listener?.onSuccess()
    }

    fun setListener(l: ChangeJobListener?) {
        listener = l
    }

    companion object Factory {

        /**
         * The keys here must match those read by profileId and newJobId.
         */
        fun newInstance(profileId: String, newJobId: String): ChangeJobFragment {
            val fragment = ChangeJobFragment()
            val bundle = Bundle()
            bundle.putString("profileId", profileId)
            bundle.putString("newJobId", newJobId)
            fragment.arguments = bundle

            return fragment
        }
    }
}
