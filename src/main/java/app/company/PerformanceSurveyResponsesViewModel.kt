/*
 * Loads performance survey responses page by page for the kind given at construction: sent,
 * received or as manager. Construction resets the state and requests the first page. loadNextPage
 * builds the page number from the stored pagination and passes the view model itself as callback.
 * onSuccess appends the page and stores the new pagination for the next call, and onError marks
 * the state. loadResponses separately fetches a single response into its own LiveData.
 */
package app.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import resource.Resource
import com.welmelio.guudjob.data.network.SurveyRepository

class PerformanceSurveyResponsesViewModel(
    private val responsesType: ResponsesType
) : ViewModel(), GetPerformanceSurveyResponsesCallback {
    /**
     * Null until loadResponses runs; each call replaces it, so observers of an older instance do
     * not see the new result.
     */
    var responseLiveData: LiveData<Resource>? = null
        private set

    val state = MutableLiveData<ResponsesState>()
    val profileId = MutableLiveData<String>()
    private val api: SurveyRepository by lazy { SurveyRepository() }
    val responsesList = MutableLiveData<ArrayList<PerformanceSurveyItemResponse>>()
    val pagination = MutableLiveData<Pagination>()
    val selectedResponse = MutableLiveData<PerformanceSurveyItemResponse>()

    init {
        state.value = ResponsesState.Idle
        responsesList.value = arrayListOf()
        // The first page, requested just below, is therefore sent with a null profile id; a later
        // value only affects later pages.
        profileId.value = null
        loadNextPage()
    }

    /**
     * Independent of the paging: state and responsesList are not touched.
     */
    fun loadResponses(profileId: String, surveyId: String, surveyPeriodId: String, surveyResponseId: String) {
        responseLiveData = api.getSurveyResponse(profileId, surveyId, surveyPeriodId, surveyResponseId)
    }

    fun loadNextPage() {
        // Blocks overlapping requests only; after Success or Error a new call goes through, so a
        // failed page can be retried.
        if (state.value == ResponsesState.InProgress) return

        state.value = ResponsesState.InProgress
        when(responsesType) {
            // If no pagination is stored yet or its nextPage is null, page 1 is requested; after a
            // response whose nextPage is 3, page 3 is.
            ResponsesType.Sent -> api.getSentResponses(pagination.value?.nextPage ?: 1, profileId.value, this)
            ResponsesType.Received -> api.getReceivedResponses(pagination.value?.nextPage ?: 1, profileId.value, this)
            ResponsesType.AsManager -> api.getManagerResponses(pagination.value?.nextPage ?: 1, profileId.value, this)
        }
    }

    override fun onError() {
        state.value = ResponsesState.Error
    }

    override fun onSuccess(responsesPaginated: PerformanceSurveyResponsesPaginated) {
        state.value = ResponsesState.Success
        // Pages are appended and never cleared, so the list holds every page loaded so far.
        responsesList.value?.addAll(responsesPaginated.responses)
        // Re-set the same list so observers are notified
        responsesList.value = responsesList.value
        // Stored after the list so the next loadNextPage asks for the following page.
        pagination.value = responsesPaginated.pagination
    }

    enum class ResponsesType {
        Sent,
        Received,
        AsManager
    }

    enum class ResponsesState {
        Idle,
        InProgress,
        Success,
        Error
    }
}
