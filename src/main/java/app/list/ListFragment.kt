/*
 * Ratings list screen whose ListLoader gets loadMore called as soon as it is created, and whose
 * ratings are mapped with the home timeline label array.
 */
package app.list

import app.ratings.list.RatingsFragment
import com.guudjob.multioptica.R
import items.RatingMapper

class ListFragment : RatingsFragment() {

    companion object {
        fun create(): ListFragment {
            return ListFragment()
        }
    }

    override fun createPresenter(): ListLoader {
        return ListLoader().apply { loadMore() }
    }

    override fun createPresenter2(): RatingMapper {
        return RatingMapper(resources.getStringArray(R.array.home_timeline_rating_labels))
    }
}
