/*
 * Fetches the available push surveys when constructed and exposes them and the request state as
 * LiveData. The view model is its own callback, and loadSurveys is ignored while a request is
 * pending.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.SurveyRepository

class PushSurveyViewModel : ViewModel(), GetAvailablePushSurveysCallback {
    val state = MutableLiveData<PushSurveyState>()
    private val api: SurveyRepository by lazy { SurveyRepository() }
    val surveys = MutableLiveData<ArrayList<PushSurvey>>()

    init {
        state.value = PushSurveyState.Idle
        surveys.value = arrayListOf()
        loadSurveys()
    }

    fun loadSurveys() {
        // After Success or Error a new request is allowed.
        if (state.value == PushSurveyState.InProgress) return

        state.value = PushSurveyState.InProgress
        api.getAvailablePushSurveys(this)
    }

    override fun onError() {
        state.value = PushSurveyState.Error
    }

    override fun onSuccess(pushSurveys: List<PushSurvey>) {
        state.value = PushSurveyState.Success
        // Results are appended, so a second successful load adds its surveys to those already
        // held, repeats included.
        surveys.value?.addAll(pushSurveys)
        // Re-set the same list so observers are notified
        surveys.value = surveys.value
    }


    enum class PushSurveyState {
        Idle,
        InProgress,
        Success,
        Error
    }
}
