/*
 * Maps the draft answers of a performance survey into SurveyAnswer models, requiring the list plus
 * each answer's id and question id and throwing otherwise.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse

class SurveyAnswerListMapper {
    fun mapSurveyAnswers(response: GetPerformanceSurveyDraftAnswersNetworkResponse): List<SurveyAnswer> {
        val answersList: List<SurveyAnswer> = response.answers?.let { performanceAnswers ->
            performanceAnswers.map { performanceAnswer ->
                val answerId = performanceAnswer.id ?: throw Exception("missing id")
                val questionId = performanceAnswer.questionId ?: throw Exception("missing question id")
                // A null content becomes an empty string, so an answer without content still maps
                // instead of failing.
                val content = performanceAnswer.content ?: ""

                SurveyAnswer(answerId, questionId, content)
            }
        } ?: throw Exception("missing survey answers list")

        return answersList
    }
}
