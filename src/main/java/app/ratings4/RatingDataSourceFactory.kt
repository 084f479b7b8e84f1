/*
 * Paging calls create for each new PagedList, so every refresh gets a fresh data source; a company
 * with a null id throws here.
 */
package app.ratings4

import androidx.paging.DataSource
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.restV1.RestServices

class RatingDataSourceFactory(private val company: Company): DataSource.Factory<Int, OpenRatingItem>() {

    override fun create(): CompanyRatingDataSource {
        return CompanyRatingDataSource(company.id!!, RestServices.getInstance())
    }
}
