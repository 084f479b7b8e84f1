/*
 * Lets the user pick one of two kinds, RATER or RATED, or close the screen. onResume attaches the
 * touch and click listeners, and onPause removes the click listeners, so taps only act while the
 * fragment is resumed. A choice is first saved through the presenter and then reported to the host
 * together with the optional profileId from the arguments. Pressing either frame dims it while the
 * finger is down.
 */
package userkind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserKind
import presentation.base.PresenterFragment
import presentation.base.PresenterView

class UserKindFragment : PresenterFragment() {

    /**
     * Read once on first use; it stays null when newInstance got a null id, since no arguments
     * bundle is attached then.
     */
    private val profileId: String? by lazy {
        arguments?.getString("profileId")
    }

    interface UserKindFragmentListener {
        fun onKindSelected(kind: UserKind, profileId: String?)
        fun onClose()
    }

    var listener: UserKindFragmentListener? = null

    override fun createPresenter(): UserKindPresenter {
        return UserKindPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_kind, container, false)
    }

    override fun onPause() {
        super.onPause()

        // Only click listeners are cleared; the touch listeners stay attached but merely change
        // alpha.
        view!!.findViewById<ImageView>(ResourceIds.imgClose).setOnClickListener(null)
        view!!.findViewById<FrameLayout>(ResourceIds.frameRater).setOnClickListener(null)
        view!!.findViewById<FrameLayout>(ResourceIds.frameRated).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        // Touch listeners are set before the click listeners; both stay on the same frame because
        // dimOnTouch does not consume the event.
        view!!.findViewById<FrameLayout>(ResourceIds.frameRater).setOnTouchListener { v, event -> dimOnTouch(v, event) }
        view!!.findViewById<FrameLayout>(ResourceIds.frameRated).setOnTouchListener { v, event -> dimOnTouch(v, event) }

        view!!.findViewById<ImageView>(ResourceIds.imgClose).setOnClickListener { onCloseClicked(it) }
        view!!.findViewById<FrameLayout>(ResourceIds.frameRater).setOnClickListener { onRaterClicked(it) }
        view!!.findViewById<FrameLayout>(ResourceIds.frameRated).setOnClickListener { onRatedClicked(it) }
    }

    /**
     * Sets alpha to 0.5 on ACTION_DOWN and back to 1.0 for any other action, including moves.
     * Returning false leaves the event unconsumed, so the click listener still sees the tap.
     */
    private fun dimOnTouch(view: View, event: MotionEvent): Boolean {
        view.alpha = when (event.action) {
            MotionEvent.ACTION_DOWN -> 0.5F
            else -> 1.0F
        }
        return false
    }

    private fun onCloseClicked(view: View) {
        listener?.onClose()
    }

    private fun onRaterClicked(view: View) {
        selectKind(UserKind.RATER)
    }

    private fun onRatedClicked(view: View) {
        selectKind(UserKind.RATED)
    }

    private fun selectKind(kind: UserKind) {
        (presenter as UserKindPresenter).selectKind(kind)
        listener?.onKindSelected(kind, profileId)
    }

    companion object UserKindFragmentFactory {
        /**
         * With a null profileId no bundle is set, and the lazy profileId later reads null.
         */
        fun newInstance(profileId: String?) = UserKindFragment().also {
            profileId?.let { id ->
                val args = Bundle()
                args.putString("profileId", id)
                it.arguments = args
            }
        }
    }

}
