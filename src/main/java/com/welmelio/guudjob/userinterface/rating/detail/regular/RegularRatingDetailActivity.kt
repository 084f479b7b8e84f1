/*
 * Opens the profile rating detail in regular mode, so the like part is RatingFragment and the
 * rating is loaded as regular.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular

import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.rating.detail.common.ProfileRatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity

/** Detail of a regular rating (extra "destinationParam" = its id). */
class RegularRatingDetailActivity : RatingDetailActivity() {

    override fun createDetailState(ratingId: String): Fragment = ProfileRatingDetailFragment.newInstance(ratingId, internal = false)
}
