/*
 * Server calls come in two shapes. Page-numbered and list reads report through a typed callback.
 * Single reads, logins, sign-ups and writes return a LiveData of Resource for the caller to
 * observe. Idea deletion, idea comments and marking a training as viewed return MutableLiveData,
 * so callers get a holder they may also set themselves.
 */
package datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import resource.Resource

/** The Retrofit-2 calls of the API, as ApiDataSource makes them for the repositories. */
interface ApiSource {
    /**
     * A page-numbered list read: rows arrive through the callback, and nothing is returned.
     */
    fun getRates(page: Int, callback: GetRatesCallback)

    fun getInternalRecognitions(page: Int, callback: GetInternalRecognitionsCallback)

    /**
     * This is the only read here that also takes a page size besides the page number.
     */
    fun getTrainings(page: Int, pageSize: Int, callback: GetTrainingsCallback)

    /**
     * The three response listings (as manager, received, sent) share one callback type and the
     * same shape: a page plus a nullable surveyId.
     */
    fun getPerformanceSurveyResponsesAsManager(page: Int, surveyId: String?, callback: GetPerformanceSurveyResponsesCallback)

    fun getDefaultRoomIdeas(page: Int, callback: GetRoomIdeasCallback)

    /**
     * One of several sign-in routes: password, Google, Facebook, Azure token and Azure email. Each
     * returns its own Resource LiveData.
     */
    fun loginByAzureToken(token: String): LiveData<Resource>

    /**
     * InvitationLoader passes the invitation's rating as page and the Twitter handle as twitterId,
     * so on that path page carries a rating value.
     */
    fun createInvitation(comment: String, page: Int, twitterId: String): LiveData<Resource>

    fun editProfile(profileId: String, description: String): LiveData<Resource>

    /**
     * Social sign-ups accept a null surname and password. createUser requires all four values.
     */
    fun createUserWithGoogle(name: String, surname: String?, email: String, googleId: String, password: String?): LiveData<Resource>

    fun getNewSuggestionConfiguration(callback: GetNewSuggestionConfigurationCallback)

    fun getMainSuggestionCategories(callback: GetMainSuggestionCategoriesCallback)

    fun createUserWithFacebook(name: String, surname: String?, email: String, facebookId: String, password: String?): LiveData<Resource>

    fun editProfileJob(profileId: String, jobId: String): LiveData<Resource>

    fun createUser(name: String, surname: String, email: String, password: String): LiveData<Resource>

    /**
     * Repository.getIdeaDetail calls this and returns this MutableLiveData as it is.
     */
    fun destroyIdea(ideaId: String): MutableLiveData<Resource>

    /**
     * Paged like the list reads, and additionally scoped to one evaluator user; search may be
     * null.
     */
    fun getPerformanceSurveyEmployeesToEvaluate(performanceSurveyId: String, userId: String, search: String?, page: Int, callback: GetEmployeesToEvaluateCallback)

    /**
     * Unlike saveAsDraftPerformanceSurveyAnswers, this takes an existing response id and no
     * answers.
     */
    fun editPerformanceSurveyAsDraft(profileId: String, surveyId: String, surveyPeriodId: String, surveyResponseId: String): LiveData<Resource>

    fun loginWithFacebook(email: String, facebookId: String): LiveData<Resource>

    /**
     * Push, training and performance answers all use PerformanceSurveyBlockAnswers. Internal
     * surveys use InternalSurveyBlockAnswers, and recognitions use a flat BlockQuestionResponse
     * list.
     */
    fun createPushSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource>

    fun getAccountConfiguration(): LiveData<Resource>

    fun getAdditionalQuestion(questionId: String, optionId: String): LiveData<Resource>

    fun getEditProfileConfiguration(profileId: String): LiveData<Resource>

    fun getIdea(ideaId: String): LiveData<Resource>

    /**
     * Repository.results exposes this configuration.
     */
    fun getIdeasConfiguration(): LiveData<Resource>

    fun getInternalSurveys(profileId: String): LiveData<Resource>

    fun getPerformanceSurveyBlock(surveyId: String, blockId: String, profileId: String, periodId: String): LiveData<Resource>

    fun getPerformanceSurveyDraftAnswers(profileId: String, surveyId: String, surveyResponseDraftId: String, periodId: String): LiveData<Resource>

    fun getPerformanceSurveyPeriods(profileId: String, surveyId: String): LiveData<Resource>

    fun getPerformanceSurveys(profileId: String): LiveData<Resource>

    fun getProfileSingleInfo(profileId: String): LiveData<Resource>

    fun getSearchConfiguration(): LiveData<Resource>

    fun getSurveyBlock(surveyId: String, blockId: String, profileId: String): LiveData<Resource>

    fun getTraining(trainingId: String): LiveData<Resource>

    fun getUserId(profileId: String): LiveData<Resource>

    fun createInternalSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<InternalSurveyBlockAnswers>): LiveData<Resource>

    fun loginWithGoogle(email: String, googleId: String): LiveData<Resource>

    fun getAvailablePushSurveys(callback: GetAvailablePushSurveysCallback)

    /**
     * Repository.postComment returns this holder directly.
     */
    fun createIdeaComment(ideaId: String, comment: String): MutableLiveData<Resource>

    fun destroyIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback)

    fun leaveCompany(profileId: String): LiveData<Resource>

    /**
     * Answers for one internal recognition are sent as a flat list together with the isRecognition
     * flag.
     */
    fun createInternalRecognitionSurveyAnswers(profileId: String, surveyId: String, internalRecognitionId: String, answers: List<BlockQuestionResponse>, isRecognition: Boolean): LiveData<Resource>

    fun markTrainingAsViewed(trainingId: String): MutableLiveData<Resource>

    /**
     * Repository.getRooms forwards its callback here unchanged.
     */
    fun getRooms(callback: GetRoomsCallback)

    fun createTrainingSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource>

    fun acceptGDPR(): LiveData<Resource>

    fun getPerformanceSurveyReceivedResponses(page: Int, surveyId: String?, callback: GetPerformanceSurveyResponsesCallback)

    fun getRoomIdeas(roomId: String, page: Int, callback: GetRoomIdeasCallback)

    /**
     * Takes the same arguments as saveAsDraftPerformanceSurveyAnswers; the two differ only in
     * which call is made.
     */
    fun createPerformanceSurveyAnswers(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource>

    fun loginByAzureEmail(email: String): LiveData<Resource>

    /**
     * Repository.getIdeaComments passes page and callback here unchanged.
     */
    fun getIdeaComments(ideaId: String, page: Int, callback: GetIdeaCommentsCallback)

    fun login(email: String, password: String): LiveData<Resource>

    fun getPerformanceSurveySentResponses(page: Int, surveyId: String?, callback: GetPerformanceSurveyResponsesCallback)

    /**
     * Of the idea vote and comment changes, only voting carries a page number besides the idea id.
     */
    fun createIdeaVote(ideaId: String, page: Int, callback: CreateIdeaVoteCallback)

    fun destroyIdeaComment(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback)

    fun saveAsDraftPerformanceSurveyAnswers(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource>
}
