package app.list

import adapters.RatingsAdapter
import app.ratings.list.RatingsFragment

class ListFragment : RatingsFragment<ListLoader, RatingsAdapter>() {

    companion object {
        fun create(): ListFragment {
            return ListFragment()
        }
    }

    override fun createPresenter(): ListLoader {
        // The first page is requested as soon as the presenter is created.
        return ListLoader().apply { loadMore() }
    }

    override fun createAdapter(): RatingsAdapter {
        return RatingsAdapter(context!!, hasFooter = true)
    }
}
