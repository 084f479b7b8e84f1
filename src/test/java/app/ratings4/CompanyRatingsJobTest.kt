/*
 * Builds a RatingsViewModel over a RatingDataSourceFactory for one company and observes its
 * PagedList forever, which starts the first load without any refresh call. The test polls until
 * the company's single open rating arrives, then checks that rating's comment.
 */
package app.ratings4

import androidx.paging.PagedList
import com.welmelio.guudjob.android.models.Company
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandIn
import testing.StandIn.assertEventually

/** A company's open ratings load as soon as the list is observed, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompanyRatingsJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun theOpenRatingsLoadWithoutARefresh() {
        val company = Company("c1", "Optica Centro", null, null, null, false, 0.0, 0, null, null)
        var list: PagedList<OpenRatingItem>? = null
        RatingsViewModel(RatingDataSourceFactory(company)).getPagedList().observeForever { list = it }
        assertEventually { list?.size == 1 }
        assertEquals("Rapidos y amables", list!![0]!!.comment)
    }
}
