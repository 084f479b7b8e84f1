/*
 * Shows a profile's received external ratings by giving the shared ratings list a pager that
 * fetches each page from RatingsApi for the profile id in the arguments. Loading starts when the
 * presenter is created.
 */
package receivedratings

import android.os.Bundle
import app.acknowledgement.RatingsApi
import app.acknowledgement.asRatingsListener
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import presentation.base.Presenter
import ratings.RatingsCallback
import ratings.RatingsFragment
import ratings.RatingsPresenter

/** The full, paged list of the external ratings a profile received (RatingsReceivedActivity). */
class RatingsReceivedFragment : RatingsFragment() {

    /**
     * Read on first use. The !! throws without arguments, and a missing key gives an empty id.
     */
    private val profileId by lazy { arguments!!.getString("profileId", "") }

    override fun createPresenter(): Presenter = Pager(profileId).apply { reload() }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    private class Pager(private val profileId: String) : RatingsPresenter() {
        override fun loadPage(page: Int) =
            RatingsApi().fetchRatings(profileId, page, false, RatingsCallback(this).asRatingsListener())
    }

    companion object {
        fun create(profileId: String): RatingsFragment = RatingsReceivedFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }
}
