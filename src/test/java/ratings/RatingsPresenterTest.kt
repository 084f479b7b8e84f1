/*
 * Drives RatingsPresenter's paging with two test classes. Pages records each requested page number
 * and answers at once with two ratings. Shown keeps the ids of the last list shown.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.Rating
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.NoOpView

/** The paging rules of the rating lists: the next page on reaching the end, nothing after the last, a reload starts over. */
class RatingsPresenterTest {

    /** Serves pages of two ratings named "<page>a", "<page>b"; the next page of the last one is 0. */
    private class Pages(private val last: Int) : RatingsPresenter() {
        val asked = mutableListOf<Int>()
        override fun loadPage(page: Int) {
            asked += page
            // addRatings gets the ratings and the next page number. With last = 2, page 1 passes 2
            // and page 2 passes 0.
            addRatings(listOf(rating("${page}a"), rating("${page}b")), if (page < last) page + 1 else 0)
        }
    }

    private class Shown : RatingsListView, presentation.base.PresenterView by NoOpView {
        var ids = emptyList<String>()
        override fun showRatings(list: List<GenericRating>) { ids = list.map { it.id } }
    }

    @Test
    fun pagesAccumulateStopAfterTheLastAndAReloadStartsOver() {
        val shown = Shown()
        val pages = Pages(last = 2).apply { attachView(shown) }
        pages.reload()
        // The first runPendingAction loads page 2. After page 2 gave 0, the second loads nothing,
        // so asked stays [1, 2].
        pages.runPendingAction()
        pages.runPendingAction()
        assertEquals(listOf(1, 2), pages.asked)
        assertEquals(listOf("1a", "1b", "2a", "2b"), shown.ids)

        pages.reload()
        assertEquals(listOf(1, 2, 1), pages.asked)
        assertEquals(listOf("1a", "1b"), shown.ids)
    }

    private companion object {
        fun rating(id: String) = Rating().apply { this.id = id }
    }
}
