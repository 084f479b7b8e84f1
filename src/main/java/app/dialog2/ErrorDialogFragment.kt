package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.d_2
import d9.e_2

class ErrorDialogFragment : d_2() {
    /**
     * requireArguments throws without arguments; a missing key yields 0, since Bundle.getInt
     * defaults to 0.
     */
    private val errorCode by lazy { requireArguments().getInt("errorCode") }
    private val requestCode by lazy { requireArguments().getInt("requestCode") }
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if e_2 returns no dialog for these codes.
        return e_2.r()
                .o(requireActivity(), errorCode, requestCode)!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwarded after the base dismissal; the listener is a plain field, so a recreated
        // fragment starts without one.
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
