/*
 * Supplies the paging source for one company's profiles. Each factory call builds a new
 * CompanyProfileDataSource from the fixed company id, the given filter and the shared paging
 * state, using the RestServices instance.
 */
package company.profiles

import androidx.lifecycle.MutableLiveData

import com.welmelio.guudjob.android.restV1.RestServices

import androidx.paging.DataSource

class CompanyProfilesViewModel(private val companyId: String) :
        CompanySearchViewModel() {

    override fun createDataSource(filter: String?, pagingState: MutableLiveData<PagingState>): DataSource.Factory<Int, ProfileItem> {
        return object : DataSource.Factory<Int, ProfileItem>() {
            // Creates a fresh data source for the current filter.
            override fun create(): CompanyProfileDataSource {
                return CompanyProfileDataSource(companyId, filter, pagingState, RestServices.getInstance())
            }
        }
    }

}
