/*
 * Callbacks reporting that a performance survey item response was edited or viewed.
 */
package feedback

import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

interface PerformanceSurveyListener {

    fun onSurveyItemEdited(surveyItemResponse: PerformanceSurveyItemResponse)
    fun onSurveyItemViewed(surveyItemResponse: PerformanceSurveyItemResponse)
}
