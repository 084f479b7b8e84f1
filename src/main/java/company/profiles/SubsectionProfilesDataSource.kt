package company.profiles

import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.android.restV1.RestServices

/**
 * A subsection's profiles: the section profiles call asked for the subsection itself. The call has
 * no name filter, so the query is not sent.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun SubsectionProfilesDataSource(
        subsectionId: String,
        query: String?,
        pagingState: MutableLiveData<PagingState>,
        services: RestServices
) = DepartmentProfilesDataSource(subsectionId, null, pagingState, services)
