/*
 * Holds the paged ratings list and rebuilds it from the data source factory whenever refresh is
 * called.
 */
package app.ratings4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class RatingsViewModel(private val dataSourceFactory: DataSource.Factory<Int, OpenRatingItem>): ViewModel() {

    private val refresh = MutableLiveData<Unit>(Unit)

    /**
     * Each refresh value builds a new paged list; the first one is built at start.
     */
    private val pagedList: LiveData<PagedList<OpenRatingItem>> = Transformations.switchMap(refresh) {
        createPagedList()
    }

    private fun createPagedList(): LiveData<PagedList<OpenRatingItem>> {
        // Loads 20 items per page; each build asks the factory for a new data source.
        return LivePagedListBuilder(dataSourceFactory, 20).build()
    }

    fun getPagedList(): LiveData<PagedList<OpenRatingItem>> {
        return pagedList
    }

    fun refresh() {
        // Uses setValue, so it must be called on the main thread.
        refresh.value = Unit
    }
}
