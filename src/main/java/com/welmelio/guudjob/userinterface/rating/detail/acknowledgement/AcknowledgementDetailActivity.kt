/*
 * Shows a single acknowledgement in the shared rating detail screen by handing
 * RatingDetailActivity its fragment, and offers a helper that opens the screen from a fragment.
 */
package com.welmelio.guudjob.userinterface.rating.detail.acknowledgement

import androidx.fragment.app.Fragment
import app.rating.acknowledgement.AcknowledgementDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity
import org.jetbrains.anko.internals.AnkoInternals

class AcknowledgementDetailActivity : RatingDetailActivity() {

    override fun createDetailState(ratingId: String): AcknowledgementDetailFragment {
        return AcknowledgementDetailFragment.newInstance(ratingId)
    }

    companion object {

        /**
         * The id travels under the destinationParam extra, and nothing starts if the fragment is
         * not attached to an activity.
         */
        fun start(fragment: Fragment, ackId: String) {
            val params = arrayOf("destinationParam" to ackId)
            fragment.activity?.let { activity ->
                AnkoInternals.internalStartActivity(activity, AcknowledgementDetailActivity::class.java, params)
            }
        }
    }
}
