/*
 * Reply screen that builds a BasicReplyTask presenter from an id stored in its arguments.
 * newInstance stores ackId under the "ratingId" key, which is the key the lazy reader expects; a
 * fragment created without it throws IllegalStateException on first use.
 */
package rating.reply

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.rating.detail.reply.BasicReplyTask
import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment

class ReplyAckFragment : RatingReplyFragment() {

    companion object {
        fun newInstance(ackId: String): ReplyAckFragment {
            val instance =
                    ReplyAckFragment()
            val bundle = Bundle()
            // This key has to match the one read in ratingIdLazy.
            bundle.putString("ratingId", ackId)
            instance.arguments = bundle
            return instance
        }
    }

    private val ratingIdLazy = lazy {
        arguments?.getString("ratingId") ?: throw IllegalStateException("missing rating id")
    }

    private val ratingId by ratingIdLazy

    override fun createPresenter(): BasePresenter {
        // activity!! throws if the fragment is not attached at this point.
        return BasicReplyTask(activity!!, ratingId)
    }
}
