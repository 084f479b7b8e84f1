/*
 * Shows the ratings for one user. newInstance stores the user id in the arguments, and userId
 * reads it lazily on first use. createPresenter hands that id to a presenter and starts loading
 * right away.
 */
package app.user

import android.os.Bundle
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import ratings.RatingsFragment

class UserProfileFragment : RatingsFragment() {

    private val userId: String by lazy {
        arguments!!.getString("userId")!!
    }

    override fun getUserFromRating(rating: GenericRating): User {
        if (rating is Acknowledgement) {
            val profile = rating.profile
            // The !! throws a NullPointerException when the profile or its user is null.
            val user: User = profile?.user!!
            return user
        } else {
            // Only Acknowledgement ratings are handled; any other kind throws at runtime.
            throw RuntimeException("invalid rating kind for this module")
        }

    }

    override fun createPresenter(): UserProfilePresenter {
        val presenter = UserProfilePresenter(userId)
        // Loading is started here, before the base fragment receives the presenter.
        presenter.reload()
        return presenter
    }

    companion object {
        fun newInstance(userId: String): UserProfileFragment {
            val fragment = UserProfileFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
