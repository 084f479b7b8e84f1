/*
 * Pages through the ratings list, requesting the first page on construction. loadNextPage picks
 * the page from the stored pagination and passes the view model as callback. onSuccess appends the
 * ratings and stores the pagination for the next call. A pending request blocks further calls.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import app.repository.RecognitionRepository

class RatingsViewModel : ViewModel(), GetRatesCallback {
    val state = MutableLiveData<RatingsState>()
    private val api: RecognitionRepository by lazy { RecognitionRepository() }
    val ratingsList = MutableLiveData<ArrayList<Rating>>()
    val pagination = MutableLiveData<Pagination>()

    init {
        state.value = RatingsState.Idle
        ratingsList.value = arrayListOf()
        loadNextPage()
    }

    fun loadNextPage() {
        // Only InProgress blocks, so an Error leaves room for a retry.
        if (state.value == RatingsState.InProgress) return

        state.value = RatingsState.InProgress
        // With no stored pagination or a null nextPage this asks for page 1.
        api.getRates(pagination.value?.nextPage ?: 1, this)
    }

    override fun onError() {
        state.value = RatingsState.Error
    }

    override fun onSuccess(ratingsPaginated: RatingsPaginated) {
        state.value = RatingsState.Success
        // Appended, never cleared: the list grows with each loaded page.
        ratingsList.value?.addAll(ratingsPaginated.ratings)
        // Re-set the same list so observers are notified
        ratingsList.value = ratingsList.value
        // Set last so the next request uses this page's nextPage.
        pagination.value = ratingsPaginated.pagination
    }


    enum class RatingsState {
        Idle,
        InProgress,
        Success,
        Error
    }
}
