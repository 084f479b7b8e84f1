/*
 * A thin facade over ApiDataSource for the survey screens. Every method forwards its arguments in
 * the same order to one API call and adds no logic of its own. Most methods return a
 * LiveData<Resource> for the caller to observe. The paged lists (employees to evaluate, and sent,
 * received or manager responses) report through callbacks instead and return whatever the API
 * method returns. The constructor default creates a new ApiDataSource, and a different one can be
 * passed in.
 */
package com.welmelio.guudjob.data.network

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import resource.Resource

/** The survey screens' access to the API: performance, push, training and internal-service surveys. */
class SurveyRepository(private val api: ApiDataSource = ApiDataSource()) {

    /**
     * Despite its name, this fetches the performance surveys for that profile.
     */
    fun loadProfile(profileId: String): LiveData<Resource> = api.getPerformanceSurveys(profileId)

    /**
     * Fetches the periods of one performance survey for the profile.
     */
    fun loadSurvey(profileId: String, surveyId: String): LiveData<Resource> =
        api.getPerformanceSurveyPeriods(profileId, surveyId)

    /**
     * draftId comes before periodId, here and in the API call alike.
     */
    fun loadDraft(profileId: String, surveyId: String, draftId: String, periodId: String): LiveData<Resource> =
        api.getPerformanceSurveyDraftAnswers(profileId, surveyId, draftId, periodId)

    /** Saves the answers so far as a draft. */
    fun submitSurvey(profileId: String, surveyId: String, periodId: String, blocks: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> =
        api.saveAsDraftPerformanceSurveyAnswers(profileId, surveyId, periodId, blocks)

    /**
     * Final submission, whereas submitSurvey only saves a draft; both take the same arguments.
     */
    fun sendPerformanceSurvey(profileId: String, surveyId: String, periodId: String, blocks: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> =
        api.createPerformanceSurveyAnswers(profileId, surveyId, periodId, blocks)

    fun sendPushSurvey(profileId: String, surveyId: String, blocks: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> =
        api.createPushSurveyAnswers(profileId, surveyId, blocks)

    fun sendTrainingSurvey(profileId: String, surveyId: String, blocks: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> =
        api.createTrainingSurveyAnswers(profileId, surveyId, blocks)

    /**
     * Takes a userId rather than a profileId, plus an optional name filter and a page number.
     */
    fun getEmployeesToEvaluate(surveyId: String, userId: String, name: String?, page: Int, callback: GetEmployeesToEvaluateCallback) =
        api.getPerformanceSurveyEmployeesToEvaluate(surveyId, userId, name, page, callback)

    /**
     * Despite its name, this calls editPerformanceSurveyAsDraft with the response id.
     */
    fun getSurveyResponse(profileId: String, surveyId: String, periodId: String, responseId: String): LiveData<Resource> =
        api.editPerformanceSurveyAsDraft(profileId, surveyId, periodId, responseId)

    /**
     * In the three paged response lists the page comes first and profileId may be null.
     */
    fun getSentResponses(page: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) =
        api.getPerformanceSurveySentResponses(page, profileId, callback)

    fun getReceivedResponses(page: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) =
        api.getPerformanceSurveyReceivedResponses(page, profileId, callback)

    fun getManagerResponses(page: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) =
        api.getPerformanceSurveyResponsesAsManager(page, profileId, callback)

    fun getAvailablePushSurveys(callback: GetAvailablePushSurveysCallback) = api.getAvailablePushSurveys(callback)

    fun loadBlock(surveyId: String, blockId: String, profileId: String): LiveData<Resource> =
        api.getSurveyBlock(surveyId, blockId, profileId)

    fun loadBlockWithExtra(surveyId: String, blockId: String, profileId: String, periodId: String): LiveData<Resource> =
        api.getPerformanceSurveyBlock(surveyId, blockId, profileId, periodId)

    /**
     * Calls getAdditionalQuestion with the question id and the chosen option id.
     */
    fun answerQuestion(questionId: String, optionId: String): LiveData<Resource> =
        api.getAdditionalQuestion(questionId, optionId)

    /**
     * Internal surveys send InternalSurveyBlockAnswers, not the performance block type.
     */
    fun sendAnswers(profileId: String, surveyId: String, blocks: List<InternalSurveyBlockAnswers>): LiveData<Resource> =
        api.createInternalSurveyAnswers(profileId, surveyId, blocks)

    /**
     * Fetches the internal surveys for the profile; their answers go back through sendAnswers.
     */
    fun getSurvey(profileId: String): LiveData<Resource> = api.getInternalSurveys(profileId)
}
