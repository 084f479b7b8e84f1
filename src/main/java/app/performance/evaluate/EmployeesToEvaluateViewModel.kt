/*
 * Loads the employees to evaluate for one survey and user, page by page, and can filter them by
 * name. It publishes the growing list, the paging info and a load state as LiveData. The
 * constructor requests page one. Each response appends profiles and stores the pagination, whose
 * nextPage drives the next call. Starting or clearing a search resets the list and pagination and
 * bumps a generation counter, so responses to requests made before the reset are dropped.
 */
package app.performance.evaluate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.data.network.SurveyRepository
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import company.profiles.Profile

class EmployeesToEvaluateViewModel(private val performanceSurveyId: String, private val currentUserId: String) : ViewModel(), GetEmployeesToEvaluateCallback {
    enum class ViewState { Idle, InProgress, Success, Error }

    val viewState = MutableLiveData<ViewState>()
    val ratings = MutableLiveData<ArrayList<Profile>>()
    val pagination = MutableLiveData<Pagination?>()

    private val employeeNameFilter = MutableLiveData<String>()

    /**
     * Each anonymous callback captures this value, and it only applies its result if no reset has
     * bumped the value since.
     */
    private var requestGeneration = 0


    private val repository by lazy { SurveyRepository() }

    init {
        viewState.value = ViewState.Idle
        ratings.value = ArrayList<Profile>()
        loadNextPage()
    }

    fun loadNextPage() {
        // Prevents overlapping requests. The reset methods set Idle first so that their new
        // request is not blocked by one still in flight.
        if (viewState.value == ViewState.InProgress) return

        viewState.value = ViewState.InProgress

        // With no pagination yet, on the first load or after a reset, page 1 is requested.
        val nextPage = pagination.value?.nextPage ?: 1

        val generation = requestGeneration
        repository.getEmployeesToEvaluate(performanceSurveyId, currentUserId, employeeNameFilter.value, nextPage, object : GetEmployeesToEvaluateCallback {
            override fun onError() {
                if (generation == requestGeneration) this@EmployeesToEvaluateViewModel.onError()
            }

            override fun onSuccess(profilesPagined: ProfilesPaginated) {
                if (generation == requestGeneration) this@EmployeesToEvaluateViewModel.onSuccess(profilesPagined)
            }
        })
    }

    fun resetSearch() {
        employeeNameFilter.value = ""
        pagination.value = null
        ratings.value = ArrayList<Profile>()
        requestGeneration++
        viewState.value = ViewState.Idle
        loadNextPage()
    }

    fun searchByEmployee(employeeName: String) {
        if (employeeName.isEmpty()) return

        employeeNameFilter.value = employeeName
        pagination.value = null
        ratings.value = ArrayList<Profile>()
        requestGeneration++
        viewState.value = ViewState.Idle
        loadNextPage()
    }

    override fun onError() {
        viewState.value = ViewState.Error
    }

    override fun onSuccess(profilesPagined: ProfilesPaginated) {
        viewState.value = ViewState.Success
        ratings.value?.addAll(profilesPagined.profiles)
        // Reassigning the mutated list makes LiveData notify observers, since addAll alone changes
        // the list without a notification.
        ratings.value = ratings.value
        pagination.value = profilesPagined.pagination
    }
}
