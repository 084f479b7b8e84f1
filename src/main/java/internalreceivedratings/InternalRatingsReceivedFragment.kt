/*
 * Shows a profile's received internal ratings by giving the shared ratings list a pager that
 * fetches each page from RatingsService for the profile id in the arguments. The presenter starts
 * loading as soon as it is created.
 */
package internalreceivedratings

import android.os.Bundle
import app.acknowledgement.RatingsService
import app.acknowledgement.asRatingsListener
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import presentation.base.Presenter
import ratings.RatingsCallback
import ratings.RatingsFragment
import ratings.RatingsPresenter

/** The full, paged list of the internal ratings a profile received (InternalRatingsReceivedActivity). */
class InternalRatingsReceivedFragment : RatingsFragment() {

    /**
     * Read once, on first use. The !! throws if the fragment was made without create(), and a
     * missing key gives an empty id.
     */
    private val profileId by lazy { arguments!!.getString("profileId", "") }

    override fun createPresenter(): Presenter = Pager(profileId).apply { reload() }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    private class Pager(private val profileId: String) : RatingsPresenter() {
        override fun loadPage(page: Int) =
            RatingsService().fetchRatings(profileId, page, false, RatingsCallback(this).asRatingsListener())
    }

    companion object {
        fun create(profileId: String): RatingsFragment = InternalRatingsReceivedFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }
}
