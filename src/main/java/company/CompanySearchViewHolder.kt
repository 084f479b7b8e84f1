/*
 * Fills one search result row: the views are looked up once when the holder is created, and bind
 * pushes a CompanySearchResult into them through one helper per field. Distance and rating are
 * optional, so their helpers hide the distance container or clear the rating when data is missing.
 */
package company

import android.view.View
import android.widget.TextView
import app.logging.DistanceFormatter
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.adapter.BaseViewHolder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView

class CompanySearchViewHolder(itemView: View) : BaseViewHolder<CompanySearchResult>(itemView) {
	private val companyPicture = itemView.findViewById(R.id.companyPicture) as AvatarView
	private val companyName = itemView.findViewById(R.id.companyName) as TextView
	private val distanceContainer = itemView.findViewById(R.id.distanceContainer) as View
	private val distance = itemView.findViewById(R.id.distance) as TextView
	private val address = itemView.findViewById(R.id.address) as TextView
	private val rating = itemView.findViewById(R.id.rating) as ListRatingValueView

	private fun bindAddress(item: CompanySearchResult) {
		address.text = item.companyAddress
	}

	private fun bindDistanceVisibility(item: CompanySearchResult) {
		val visibility = if (item.distanceInMeters == null) View.GONE else View.VISIBLE
		distanceContainer.visibility = visibility
	}

	private fun bindDistance(item: CompanySearchResult) {
		// A null distance leaves the old text in place, but bind has already hidden the container
		// through bindDistanceVisibility.
		item.distanceInMeters?.let { distanceInMeters ->
			val distanceText =
				DistanceFormatter.format(distanceInMeters.toInt(), distance.resources.getString(R.string.very_far))
			distance.text = distanceText
		}
	}

	private fun bindName(item: CompanySearchResult) {
		companyName.text = item.companyName
	}

	private fun bindPicture(item: CompanySearchResult) {
		val uri = item.companyPicture ?: ""
		companyPicture.item = AvatarItem(item.companyName, uri)
	}

	private fun bindRating(item: CompanySearchResult) {
		val ratingAverage = item.ratingAverage
		val ratingCount = item.ratingCount
		// The rating shows only with an average and a positive count; a count of 0, or any null
		// value, sets info to null and clears the view.
		val value = if (ratingAverage != null && ratingCount != null && ratingCount > 0) {
			RatingInfo(ratingAverage.toDouble(), ratingCount.toInt(), null)
		} else {
			null
		}
		rating.info = value
	}

	override fun bind(searchResult: CompanySearchResult) {
		bindPicture(searchResult)
		bindName(searchResult)
		bindDistanceVisibility(searchResult)
		bindDistance(searchResult)
		bindAddress(searchResult)
		bindRating(searchResult)
	}
}
