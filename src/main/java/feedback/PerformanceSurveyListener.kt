package feedback

import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

/**
 * Both callbacks receive the affected survey item response.
 */
interface PerformanceSurveyListener {

    fun onSurveyItemAnswered(surveyItemResponse: PerformanceSurveyItemResponse)
    fun onSurveyItemUpdated(surveyItemResponse: PerformanceSurveyItemResponse)
}
