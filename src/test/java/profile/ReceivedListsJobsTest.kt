/*
 * Loads profile p1's received ratings through ProfileRatingsPager, with the StandIn rule running
 * ApiServer and a user signed in. It then checks that the single acknowledgement is shown and that
 * the pager ends in EmptyRatingsState.
 */
package profile

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation.base.PresenterView
import ratings.EmptyRatingsState
import ratings.RatingsListView
import testing.NoOpView
import testing.StandIn
import testing.StandIn.assertEventually

/** A profile's received acknowledgements, paged through ProfileRatingsPager against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReceivedListsJobsTest {

    /**
     * Keeps only the last list passed to showRatings; every other view call goes to NoOpView,
     * which does nothing.
     */
    private class Shown : RatingsListView, PresenterView by NoOpView {
        var ratings: List<GenericRating>? = null
        override fun showRatings(list: List<GenericRating>) { ratings = list }
    }

    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun theReceivedAcknowledgementsShowAndTheLastPageEndsTheList() {
        val shown = Shown()
        val pager = ProfileRatingsPager("p1").apply { attachView(shown) }
        pager.reload()
        // The value stays null until the first page arrives; assertEventually idles the main
        // looper meanwhile.
        assertEventually { shown.ratings != null }
        val ack = shown.ratings!!.single() as Acknowledgement
        assertEquals("Gran ayuda con el inventario", ack.comment)
        assertEquals("Bruno Lopez", ack.ratingUser.fullName)
        assertTrue(pager.state is EmptyRatingsState)
    }
}
