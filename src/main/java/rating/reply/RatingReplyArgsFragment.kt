/*
 * Reply screen whose rating id comes from fragment arguments and is used to build a
 * ProfileReplyTask presenter. It must be created through newInstance, because the id is read
 * lazily under the "ratingId" key and a missing value throws IllegalStateException on first use.
 */
package rating.reply

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.rating.detail.reply.ProfileReplyTask
import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment

class RatingReplyArgsFragment : RatingReplyFragment() {

    companion object {
        fun newInstance(ratingId: String): RatingReplyArgsFragment {
            val instance =
                    RatingReplyArgsFragment()
            val bundle = Bundle()
            bundle.putString("ratingId", ratingId)
            instance.arguments = bundle
            return instance
        }
    }

    private val ratingIdLazy = lazy {
        arguments?.getString("ratingId") ?: throw IllegalStateException("missing rating id")
    }

    private val ratingId by ratingIdLazy

    override fun createPresenter(): BasePresenter {
        // activity!! throws if the fragment is not attached when the presenter is created.
        return ProfileReplyTask(activity!!, ratingId)
    }
}
