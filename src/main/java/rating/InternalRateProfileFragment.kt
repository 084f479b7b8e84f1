/*
 * Router fragment that checks whether a profile can be rated internally. newInstance stores the
 * profileId in the arguments, and createPresenter throws if it is missing.
 */
package rating

import android.os.Bundle

class InternalRateProfileFragment : RatingRouterFragment() {

    override fun createPresenter(): InternalRateProfilePresenter =
        InternalRateProfilePresenter(arguments!!.getString("profileId")!!)

    companion object InternalRateProfileFragmentFactory {

        fun newInstance(profileId: String): InternalRateProfileFragment {
            val fragment = InternalRateProfileFragment()
            val args = Bundle()
            args.putString("profileId", profileId)
            fragment.arguments = args
            return fragment
        }
    }
}
