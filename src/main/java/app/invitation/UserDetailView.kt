/*
 * Callbacks the presenter and view states use to update the rating screen.
 */
package app.invitation

import com.welmelio.guudjob.android.models.User

interface UserDetailView {

    fun enableSubmit()

    fun disableSubmit()

    fun showUser(user: User)

    fun showRatingMissing()

    fun showRating(rating: Int)
}
