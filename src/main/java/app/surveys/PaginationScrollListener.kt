package app.surveys

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.KeyboardUtils
import com.welmelio.guudjob.android.models.Pagination

class PaginationScrollListener(
    private val fragment: RatingsListFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Assumes the LinearLayoutManager set in setupRecyclerView; any other manager throws here.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        // Load the next page once the end of the list is reached and more pages remain
        if (KeyboardUtils.isAtBottom(layoutManager)) {
            // No request is made while pagination is null, as it is just after reload, or when
            // nextPage is null.
            if ((fragment.viewModel.pagination.value as Pagination?)?.nextPage != null) {
                fragment.viewModel.loadNextPage()
            }
        }
    }
}
