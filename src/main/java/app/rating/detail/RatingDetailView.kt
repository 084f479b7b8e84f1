/*
 * Lists the calls the presenter and its view states make on the rating detail screen.
 */
package app.rating.detail

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

interface RatingDetailView {
    fun openChat(chatId: String?, userId: String)

    fun openUserDetail(userId: String)

    fun showRating(rating: OpenRating, config: RatingDetailConfiguration)
}
