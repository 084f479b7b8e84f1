/*
 * RecyclerView adapter that inflates one row type, wraps each Rating with its rating user for the
 * holder, and reports taps through RatingClickListener.
 */
package app.ratings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.Rating

/**
 * Plain list of received ratings, each shown with its rating user in an item_profile_rating row.
 * Keeps its own copy of the items, so the caller may go on changing its list.
 */
class RatingsAdapter(items: ArrayList<Rating>, private val listener: RatingClickListener) :
    RecyclerView.Adapter<RatingViewHolder>() {

    /**
     * Copied here, and refilled element by element in updateRatings, so the caller's list and this
     * one never share storage.
     */
    private val ratings = ArrayList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_rating, parent, false)
        return RatingViewHolder(view).apply {
            setListener(object : SelectionListener {
                // The holder reports a GenericRating; the cast holds as long as it reports the
                // rating it was bound with, since only Ratings are bound here.
                override fun onRatingSelected(rating: GenericRating) = listener.onRatingClicked(rating as Rating)
            })
        }
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        val rating = ratings[position]
        holder.bind(StandardRatingItem(rating.ratingUser, rating))
    }

    override fun getItemCount() = ratings.size

    fun updateRatings(newItems: ArrayList<Rating>) {
        ratings.clear()
        ratings.addAll(newItems)
        // Every row is rebound, because no item-level change is computed.
        notifyDataSetChanged()
    }
}
