/*
 * Router fragment that checks whether a profile can be acknowledged. newInstance stores the
 * profileId in the arguments, and createPresenter throws if it is missing.
 */
package rating

import android.os.Bundle

class AcknowledgeProfileFragment : RatingRouterFragment() {

    override fun createPresenter(): AcknowledgeProfilePresenter =
        AcknowledgeProfilePresenter(arguments!!.getString("profileId")!!)

    companion object AcknowledgeProfileFragmentFactory {
        fun newInstance(profileId: String): AcknowledgeProfileFragment {
            val fragment = AcknowledgeProfileFragment()
            val args = Bundle()
            args.putString("profileId", profileId)
            fragment.arguments = args
            return fragment
        }
    }
}
