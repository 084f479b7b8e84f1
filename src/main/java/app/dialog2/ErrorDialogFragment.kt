/*
 * Shows the dialog that GoogleApiAvailability builds for a Play services error code, and forwards
 * its dismissal to an optional listener. newInstance stores both codes in the arguments, and the
 * lazy fields read them back when onCreateDialog runs, so the codes survive recreation of the
 * fragment.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.GoogleApiAvailability

class ErrorDialogFragment : DialogFragment() {
    private val errorCode by lazy { requireArguments().getInt("errorCode") }
    private val requestCode by lazy { requireArguments().getInt("requestCode") }
    /**
     * Not kept in the arguments, so it is lost when the fragment is recreated and has to be set
     * again.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if GoogleApiAvailability returns no dialog for these codes.
        return GoogleApiAvailability.getInstance()
                .getErrorDialog(requireActivity(), errorCode, requestCode)!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        fun newInstance(errorCode: Int, requestCode: Int): ErrorDialogFragment {
            return ErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("errorCode", errorCode)
                    putInt("requestCode", requestCode)
                }
            }
        }
    }
}
