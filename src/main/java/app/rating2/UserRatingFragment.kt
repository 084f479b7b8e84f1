/*
 * Shows the ratings list for one user. newInstance stores the id in the arguments, and
 * createPresenter reads it back and starts a reload right away. getUserFromRating turns each
 * supported rating kind into a User for display.
 */
package app.rating2

import android.os.Bundle
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
import presentation.base.Presenter
import ratings.RatingsFragment

internal class UserRatingFragment : RatingsFragment() {
    companion object Factory {
        fun newInstance(userId: String): UserRatingFragment {
            val bundle = Bundle()
            bundle.putString("userId", userId)

            val fragment = UserRatingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): Presenter {
        // This throws unless the fragment was built by newInstance, since both the arguments and
        // the userId must be present.
        val userId = arguments!!.getString("userId")!!
        val presenter = UserRatingPresenter(userId)
        presenter.reload()
        return presenter
    }

    override fun getUserFromRating(rating: GenericRating): User {
        return when (rating) {
            is Rating -> {
                // A Rating with no profile or no user throws a NullPointerException here.
                rating.profile?.user!!
            }
            is OpenRating -> {
                // Open ratings only carry the rated user's name
                val user = User()
                user.name = rating.ratedUserFullName
                user
            }
            else -> {
                // Any GenericRating subtype other than Rating and OpenRating fails at runtime.
                throw RuntimeException("unknown rating kind")
            }
        }
    }
}
