/*
 * Opens the profile rating detail in internal mode, so the like part is ShopLikeFragment and the
 * rating is loaded as internal.
 */
package com.welmelio.guudjob.userinterface.rating.detail.internal

import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.rating.detail.common.ProfileRatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity

/** Detail of an internal rating (extra "destinationParam" = its id). */
class InternalRatingDetailActivity : RatingDetailActivity() {

    override fun createDetailState(ratingId: String): Fragment = ProfileRatingDetailFragment.newInstance(ratingId, internal = true)
}
