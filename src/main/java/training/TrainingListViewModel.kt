/*
 * Pages through a user's trainings and collects every loaded page into one list. loadNextPage
 * marks the state InProgress and asks the repository for the page after the last stored
 * pagination, starting at 1. This object is the callback: onSuccess appends the page and
 * republishes the list. After an error the pagination is unchanged, so the next call retries the
 * same page.
 */
package training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.android.models.TrainingsPaginated
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import repository.TrainingRepository

class TrainingListViewModel(private val userId: Int) : ViewModel(), GetTrainingsCallback {

    enum class LoadState {
        Idle,
        InProgress,
        Success,
        Error
    }

    val loadState = MutableLiveData<LoadState>()

    private val repository by lazy { TrainingRepository() }

    val trainings = MutableLiveData<ArrayList<Training>>()

    val pagination = MutableLiveData<Pagination>()

    init {
        loadState.value = LoadState.Idle
        trainings.value = arrayListOf()
    }

    fun loadNextPage() {
        // Ignores calls while a request is pending, so no page is requested twice.
        if (loadState.value == LoadState.InProgress) return

        loadState.value = LoadState.InProgress
        val pageIndex = pagination.value?.nextPage ?: 1
        repository.loadTrainings(pageIndex, userId, this)
    }

    override fun onError() {
        loadState.value = LoadState.Error
    }

    override fun onSuccess(trainingsPaginated: TrainingsPaginated) {
        loadState.value = LoadState.Success
        this.trainings.value?.addAll(trainingsPaginated.trainings)
        // Reassigns the same list so observers see the in-place append.
        this.trainings.value = this.trainings.value
        this.pagination.value = trainingsPaginated.pagination
    }
}
