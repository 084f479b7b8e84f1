/*
 * Turns a nullable search query into paged profile results. Each new query value makes switchMap
 * build a fresh paged list, 20 items per page, from the subclass's data source factory. Every
 * factory receives the same loadState object, so observers keep one load state across queries.
 */
package company.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

abstract class CompanySearchViewModel : ViewModel() {
    val query = MutableLiveData<String?>()
    val loadState = MutableLiveData<PagingState>().apply { value = PagingState.MORE_PAGES }
    val results: LiveData<PagedList<ProfileItem>> = Transformations.switchMap(query) { createPagedData(it) }

    init {
        // Seeds a null query so an unfiltered list loads as soon as results is observed.
        query.value = null
    }

    protected abstract fun createDataSource(
            query: String?,
            loadState: MutableLiveData<PagingState>
    ): DataSource.Factory<Int, ProfileItem>

    private fun createPagedData(query: String?) = LivePagedListBuilder(
            createDataSource(
                    query,
                    loadState
            ), 20
    ).build()
}
