/*
 * Holds the state for a whole internal survey. answers is a set, so adding an answers object equal
 * to one already stored, by its equals, leaves it unchanged. survey caches the loaded survey for
 * later reads.
 */
package app.questions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import resource.Resource
import com.welmelio.guudjob.data.network.SurveyRepository

class InternalSurveyViewModel(private val profileId: String) : ViewModel() {

    val answers = mutableSetOf<InternalSurveyBlockAnswers>()

    private val repository: SurveyRepository by lazy { SurveyRepository() }

    var survey: Survey? = null
    /**
     * Unlike repository, this request starts as soon as the view model is built, which also
     * creates the repository at that moment.
     */
    val surveyLiveData: LiveData<Resource> = repository.getSurvey(profileId)
}
