/*
 * Pages through internal recognitions: construction requests the first page, and each loadNextPage
 * asks the repository for the page named by the last pagination received, with this object as
 * callback. Successful pages are appended to one growing list. loadState blocks a new request
 * while one is in progress.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.RecognitionRepository
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.android.models.InternalRecognitionsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback

class InternalRecognitionsViewModel : ViewModel(), GetInternalRecognitionsCallback {

    enum class RecognitionsLoadState {
        Idle, InProgress, Success, Error,
    }

    /**
     * Starts Idle, so the first loadNextPage from init is not blocked.
     */
    val loadState = MutableLiveData(RecognitionsLoadState.Idle)

    private val repository: RecognitionRepository by lazy {
        RecognitionRepository()
    }

    /**
     * One list is kept and extended in place across pages.
     */
    val recognitions = MutableLiveData(
        arrayListOf<InternalRecognition>()
    )

    val pagination = MutableLiveData<Pagination>()

    init {
        loadNextPage()
    }

    fun loadNextPage() {
        // Success, Error and Idle all allow a new request. After an error, pagination is
        // unchanged, so a retry asks for the same page again.
        if (loadState.value == RecognitionsLoadState.InProgress) return
        loadState.value = RecognitionsLoadState.InProgress
        // Before any page arrives pagination is null, so page 1 is requested. If the last response
        // gave nextPage 3, page 3 is requested next.
        val nextPage = pagination.value?.nextPage ?: 1
        repository.loadRecognitions(nextPage, this)
    }

    override fun onError() {
        loadState.value = RecognitionsLoadState.Error
    }

    override fun onSuccess(internalRecognitionsPaginated: InternalRecognitionsPaginated) {
        loadState.value = RecognitionsLoadState.Success
        // addAll changes the list without notifying observers; assigning the same list back makes
        // LiveData dispatch it.
        recognitions.value?.addAll(internalRecognitionsPaginated.internalRecognitions)
        recognitions.value = recognitions.value
        // Stored after the list, so the next loadNextPage reads this response's nextPage.
        pagination.value = internalRecognitionsPaginated.pagination
    }


}
