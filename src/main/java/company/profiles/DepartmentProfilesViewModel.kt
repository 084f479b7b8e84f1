/*
 * Supplies the paged profile source for the department screen and picks the data source class by
 * whether a subsection was given.
 */
package company.profiles

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.welmelio.guudjob.android.restV1.RestServices

class DepartmentProfilesViewModel(
        private val departmentId: String,
        private val subsectionId: String?
): CompanySearchViewModel() {
    /**
     * A null subsectionId loads the whole department and ignores query. Otherwise only the
     * subsection id and query go to SubsectionProfilesDataSource, and departmentId is not used.
     * Each create() builds a fresh source sharing the same pagingState.
     */
    override fun createDataSource(query: String?, pagingState: MutableLiveData<PagingState>): DataSource.Factory<Int, ProfileItem> = when (subsectionId) {
        null -> object : DataSource.Factory<Int, ProfileItem>() {
            override fun create() = DepartmentProfilesDataSource(
                    departmentId,
                    null,
                    pagingState,
                    RestServices.getInstance()
            )
        }
        else -> object : DataSource.Factory<Int, ProfileItem>() {
            override fun create() = SubsectionProfilesDataSource(
                    subsectionId,
                    query,
                    pagingState,
                    RestServices.getInstance()
            )
        }
    }
}
