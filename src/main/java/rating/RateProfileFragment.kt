/*
 * Router fragment that checks whether a profile can be rated. newInstance stores the profileId in
 * the arguments, and createPresenter throws if it is missing.
 */
package rating

import android.os.Bundle

class RateProfileFragment : RatingRouterFragment() {

    override fun createPresenter(): RateProfilePresenter =
        RateProfilePresenter(arguments!!.getString("profileId")!!)

    companion object RateProfileFragmentFactory {

        fun newInstance(profileId: String): RateProfileFragment {
            val fragment = RateProfileFragment()
            val args = Bundle()
            args.putString("profileId", profileId)
            fragment.arguments = args
            return fragment
        }
    }
}
