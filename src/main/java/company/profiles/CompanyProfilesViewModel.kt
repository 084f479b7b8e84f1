package company.profiles

import androidx.lifecycle.w_2

import com.welmelio.guudjob.android.restV1.RestServices

import s0.c_2

class CompanyProfilesViewModel(private val companyId: String) :
        CompanySearchViewModel() {

    override fun createDataSource(filter: String?, pagingState: w_2<PagingState>): c_2.c_3<Int, ProfileItem> {
        return object : c_2.c_3<Int, ProfileItem>() {
            // Creates a fresh data source for the current filter.
            override fun b(): CompanyProfileDataSource {
                // Each call builds a new source bound to this filter, sharing the same pagingState
                // across sources.
                return CompanyProfileDataSource(companyId, filter, pagingState, RestServices.getInstance())
            }
        }
    }

}
