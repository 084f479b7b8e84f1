/*
 * Shows one profile's ratings by storing the profile id in the fragment arguments and passing it
 * to a ProfileRatingsPager, which starts loading as soon as it is created.
 */
package profile

import android.os.Bundle
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import presentation.base.Presenter
import ratings.RatingsFragment

class ProfileRatingsFragment : RatingsFragment() {

    /**
     * Read once on first use; absent arguments throw, and an absent key gives an empty id.
     */
    private val profileId by lazy { arguments!!.getString("profileId", "") }

    override fun createPresenter(): Presenter = ProfileRatingsPager(profileId).apply { reload() }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    companion object {

        fun newInstance(profileId: String) = ProfileRatingsFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }
}
