/*
 * Fills one user search row with the avatar, name, distance, job line and rating, each written by
 * its own bind step from one UserSearchResult. Views are looked up once at construction and cast
 * to their concrete types. Missing optional fields hide a view, fall back to placeholder text or
 * set the rating to null.
 */
package usersearch

import android.view.View
import android.widget.TextView
import app.adapter.BaseViewHolder
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.logging.DistanceFormatter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView

class UserSearchViewHolder(itemView: View) : BaseViewHolder<UserSearchResult>(itemView) {

    private val avatar = itemView.findViewById<View>(R.id.userPicture) as AvatarView
    private val name = itemView.findViewById<View>(R.id.userName) as TextView
    private val distanceContainer = itemView.findViewById<View>(R.id.userDistanceContainer) as View
    private val distance = itemView.findViewById<View>(R.id.userDistance) as TextView
    private val job = itemView.findViewById<View>(R.id.userJob) as TextView
    private val rating = itemView.findViewById<View>(R.id.rating) as ListRatingValueView

    override fun bind(searchResult: UserSearchResult) {

        bindAvatar(searchResult)

        bindName(searchResult)

        bindDistance(searchResult)

        bindJob(searchResult)

        bindRating(searchResult)
    }

    private fun bindAvatar(searchResult: UserSearchResult) {
        // A null picture becomes an empty string, so AvatarItem always receives a non-null value.
        avatar.item = AvatarItem(searchResult.userName, searchResult.userPicture ?: "")
    }

    private fun bindName(searchResult: UserSearchResult) {
        name.text = searchResult.userName
    }

    private fun bindDistance(searchResult: UserSearchResult) {

        val distanceToMe = searchResult.distanceInMeters
        // Both branches set visibility, so a reused row never keeps the container state left by an
        // earlier result.
        if (distanceToMe == null) {
            distanceContainer.visibility = View.GONE
        } else {
            distanceContainer.visibility = View.VISIBLE
            // The distance is converted to an Int for the formatter, and the very_far text is
            // passed along with it.
            distance.text = DistanceFormatter.format(distanceToMe.toInt(), distance.resources.getString(R.string.very_far))
        }
    }

    private fun bindJob(searchResult: UserSearchResult) {

        // With neither name set, the no_profession text shows; with only a job name, the job name
        // shows alone; with a company name, the template gets both, even when the job name is
        // null.
        job.text = when {
            searchResult.companyName == null && searchResult.jobName == null -> job.context.getString(R.string.no_profession)
            searchResult.companyName == null -> searchResult.jobName
            else -> job.context.getString(R.string.user_job_template, searchResult.jobName, searchResult.companyName)
        }
    }

    private fun bindRating(searchResult: UserSearchResult) {

        // The rating is shown only when the average and the count are both present; otherwise null
        // is assigned, replacing any earlier info.
        val ratingInfo = searchResult.run {
            val ratingAverage = searchResult.ratingAverage
            val ratingCount = searchResult.ratingCount

            if (ratingAverage == null || ratingCount == null) {
                null
            } else {
                RatingInfo(ratingAverage, ratingCount, null)
            }
        }

        rating.info = ratingInfo
    }
}
