/*
 * Declares the Retrofit service for the backend REST API. Each method maps one HTTP verb and
 * relative path to arguments bound to path segments, query parameters or a JSON body. Each returns
 * an unexecuted Call typed to the response model that the converter parses into. Nothing is sent
 * until the caller invokes execute() or enqueue(). A Call runs only once, so a retry needs
 * clone(). The interface holds no state; the base URL and JSON converter are set on the Retrofit
 * instance that generates the implementation, not here.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.models.AzureSSO
import com.welmelio.guudjob.data.network.models.IdeaCommentForCreation
import com.welmelio.guudjob.data.network.models.InternalSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.PerformanceSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetBlockQuestionNetworkResponse
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit appends paths without a leading slash to the base URL's path. The few paths that begin
 * with "/api" are resolved from the host root instead, so changing the base URL's path leaves them
 * unaffected.
 */
interface API {

    /**
     * Credentials travel as query parameters, not a form body. The keys use the parent[field]
     * style that the sign-up, profile and invitation calls share.
     */
    @POST("v2/login_with_email")
    fun login(
        @Query("user[email]") username: String,
        @Query("user[password]") password: String
    )
            : Call<LoginNetworkResponse>

    /**
     * Overloads the email login: this one takes three Strings, the other two. All are Strings, so
     * swapping email, provider and socialId compiles silently.
     */
    @POST("v2/login_with_social")
    fun login(@Query("social_account[email]") email: String,
              @Query("social_account[provider]") provider: String,
              @Query("social_account[social_id]") socialId: String)
            : Call<LoginNetworkResponse>

    /**
     * Both single sign-on calls return LoginNetworkResponse. This one sends an email and company
     * code as query parameters to the v1 path, while loginByAzureToken posts an AzureSSO body to
     * the v2 path.
     */
    @POST("v1/sso/login_with_saml")
    fun loginByAzureEmail(@Query("user[email]") email: String, @Query("main_company_code") mainCompanyCode: String) : Call<LoginNetworkResponse>

    @POST("v2/sso/login_with_saml")
    fun loginByAzureToken(@Body azureSso: AzureSSO) : Call<LoginNetworkResponse>

    /**
     * Email sign-up: every parameter is non-null, so all seven keys are always sent.
     */
    @POST("v2/users/create_with_email")
    fun createUser(@Query("user[name]") name: String,
                   @Query("user[surname]") surname: String,
                   @Query("user[email]") email: String,
                   @Query("user[password]") password: String,
                   @Query("user[os]") os: Int,
                   @Query("user[locale]") locale: String,
                   @Query("user[country]") country: String) : Call<CreateUserNetworkResponse>

    @POST("v2/users/create_with_social")
    fun createUser(@Query("user[name]") name: String,
                   @Query("user[surname]") surname: String?,
                   @Query("user[email]") email: String,
                   @Query("user[os]") os: Int,
                   @Query("user[locale]") locale: String,
                   @Query("user[country]") country: String,
                   @Query("social_account[provider]") provider: String,
                   @Query("social_account[social_id]") socialId: String,
                   @Query("social_account[avatar_url]") avatarUrl: String?) : Call<CreateUserNetworkResponse>

    /**
     * Absolute path, resolved against the host root. acceptedAt goes out exactly as given, so the
     * caller decides the timestamp format.
     */
    @POST("/api/v1/users/me/accepted_rgpd")
    fun acceptGDPR(@Query("rgpd_accepted_at") acceptedAt: String) : Call<Unit>

    @GET("v1/ideas/configuration")
    fun getIdeasConfiguration(): Call<GetIdeasConfigurationNetworkResponse>

    @GET("v1/suggestions/configuration")
    fun getNewSuggestionConfiguration(): Call<GetNewSuggestionConfigurationNetworkResponse>

    /**
     * Paged list. page is passed through unchanged, so the caller's first-page value must match
     * the server's numbering.
     */
    @GET("v1/rates")
    fun getRates(@Query("page") page: Int)
            : Call<GetRatesNetworkResponse>

    @GET("v2/ideas/{idea_id}")
    fun getIdea(@Path("idea_id") ideaId: String)
            : Call<GetIdeaNetworkResponse>

    /**
     * Both the default room and a specific room parse into GetRoomIdeasNetworkResponse and take
     * the same page parameter.
     */
    @GET("v1/rooms/default")
    fun getDefaultRoomIdeas(@Query("page") page: Int)
            : Call<GetRoomIdeasNetworkResponse>

    @GET("v1/rooms/{room_id}/ideas")
    fun getRoomIdeas(@Path("room_id") roomId: String,
                     @Query("page") page: Int)
            : Call<GetRoomIdeasNetworkResponse>

    @GET("v1/main_suggestion_categories")
    fun getMainSuggestionCategories() : Call<GetMainSuggestionCategoriesNetworkResponse>

    /**
     * Call<Unit>: only the success or failure of the response is used, and no body model is
     * parsed.
     */
    @DELETE("v1/ideas/{idea_id}")
    fun destroyIdea(@Path("idea_id") ideaId: String)
            : Call<Unit>

    @POST("v1/ideas/{idea_id}/idea_votes")
    fun createIdeaVote(@Path("idea_id") ideaId: String,
                       @Query("idea_vote[value]") value: Int)
            : Call<CreateIdeaVoteNetworkResponse>

    @GET("v1/ideas/{idea_id}/idea_comments")
    fun getIdeaComments(@Path("idea_id") ideaId: String,
                        @Query("page") page: Int)
            : Call<IdeaCommentsNetworkResponse>

    /**
     * The comment content goes as a JSON body built from IdeaCommentForCreation, unlike votes,
     * which use a query parameter.
     */
    @POST("v1/ideas/{idea_id}/idea_comments")
    fun createIdeaComment(@Path("idea_id") ideaId: String,
                          @Body ideaComment: IdeaCommentForCreation)
            : Call<IdeaCommentNetworkResponse>

    /**
     * Both ids are path segments, so the caller must know which idea owns the comment.
     */
    @DELETE("v1/ideas/{idea_id}/idea_comments/{comment_id}")
    fun destroyIdeaComment(@Path("idea_id") ideaId: String,
                           @Path("comment_id") commentId: String)
            : Call<Unit>

    /**
     * Vote removal is a POST to a remove_vote action rather than a DELETE. Unlike the other
     * removals, it returns a parsed body.
     */
    @POST("v1/ideas/{idea_id}/remove_vote")
    fun destroyIdeaVote(@Path("idea_id") ideaId: String)
            : Call<DestroyIdeaVoteNetworkResponse>

    @GET("v2/profiles/{profileId}/edit")
    fun getEditProfileConfiguration(@Path("profileId") profileId: String)
            : Call<GetEditProfileConfigurationNetworkResponse>

    /**
     * PUT with nullable query fields: a null description or jobId drops that key, so only the
     * non-null fields are sent.
     */
    @PUT("v2/profiles/{profileId}")
    fun editProfile(@Path("profileId") profileId: String,
                    @Query("profile[description]") description: String?,
                    @Query("profile[job_id]") jobId: String?)
            : Call<Unit>

    @GET("v2/rooms")
    fun getRooms()
            : Call<GetRoomsNetworkResponse>

    /**
     * The Kotlin parameter uniqueId binds to the profile_id path segment.
     */
    @GET("v2/profiles/{profile_id}/profile_single_info")
    fun getProfileSingleInfo(@Path("profile_id") uniqueId: String)
            : Call<GetProfileSingleInfoNetworkResponse>

    @POST("v1/profiles/{profileId}/leave_company")
    fun leaveCompany(@Path("profileId") profileId: String)
            : Call<Unit>

    @GET("v1/search/get_config")
    fun getSearchConfiguration()
            : Call<GetSearchConfigurationNetworkResponse>

    /**
     * Both type and page are required query parameters; type selects which training list is paged.
     */
    @GET("v1/trainings")
    fun getTrainings(@Query("type") type: Int,
                     @Query("page") page: Int)
            : Call<GetTrainingsNetworkResponse>

    @GET("v1/trainings/{training_id}")
    fun getTraining(@Path("training_id") trainingId: String)
            : Call<GetTrainingNetworkResponse>

    @POST("v1/trainings/{training_id}/mark_as_viewed")
    fun markTrainingAsViewed(@Path("training_id") trainingId: String)
            : Call<Unit>

    @GET("v1/internal_recognitions")
    fun getInternalRecognitions(@Query("page") page: Int)
            : Call<GetInternalRecognitionsNetworkResponse>

    /**
     * Internal service surveys and performance surveys are both listed per profile id, but from v1
     * and v2 paths respectively.
     */
    @GET("v1/profiles/{profileId}/get_all_internal_service_surveys")
    fun getInternalSurveys(@Path("profileId") profileId: String): Call<GetInternalSurveysNetworkResponse>

    /**
     * Same response type as getSurveyBlock, but a performance block is also keyed by
     * survey_period_id in the query.
     */
    @GET("v1/performance_surveys/{survey_id}/blocks/{block_id}")
    fun getPerformanceSurveyBlock(
        @Path("survey_id") surveyId: String,
        @Path("block_id") blockId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Query("profile_id") profileId: String
    ): Call<GetSurveyBlockNetworkResponse>

    @GET("v1/performance_surveys/{surveyId}/survey_periods")
    fun getPerformanceSurveyPeriods(@Path("surveyId") surveyId: String, @Query("profile_id") profileId: String): Call<GetPerformanceSurveyPeriodsNetworkResponse>

    /**
     * A draft is addressed by survey id and draft response id in the path, with period and profile
     * in the query.
     */
    @GET("v1/performance_surveys/{surveyId}/survey_responses/{surveyResponseDraftId}/draft")
    fun getPerformanceSurveyDraftAnswers(@Path("surveyId") surveyId: String, @Path("surveyResponseDraftId") surveyResponseDraftId: String, @Query("survey_period_id") surveyPeriodId: String, @Query("profile_id") profileId: String)
            : Call<GetPerformanceSurveyDraftAnswersNetworkResponse>

    @GET("v2/profiles/{profileId}/get_all_performance_surveys")
    fun getPerformanceSurveys(@Path("profileId") profileId: String): Call<GetPerformanceSurveysNetworkResponse>

    @GET("v2/surveys/{survey_id}/blocks/{block_id}")
    fun getSurveyBlock(@Path("survey_id") surveyId: String, @Path("block_id") blockId: String, @Query("profile_id") profileId: String) : Call<GetSurveyBlockNetworkResponse>

    @GET("v1/profiles/{profile_id}/get_user_id")
    fun getUserId(@Path("profile_id") profileId: String) : Call<GetUserIdNetworkResponse>

    /**
     * Final submission. saveAsDraftPerformanceSurveyAnswers takes identical arguments and body but
     * posts to save_as_draft, so only the path decides whether the answers are final.
     */
    @POST("v3/performance_surveys/{performance_survey_id}/performance_answers/create_multiple")
    fun createPerformanceSurveyAnswers(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body answer: PerformanceSurveyMultipleAnswer) : Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * The survey id is sent twice, in the path and as a survey_id query parameter. These are
     * separate arguments, so the caller fills both. Reuses the performance-survey body and
     * response types.
     */
    @POST("v1/push_surveys/{survey_id}/generic_answers/create_multiple")
    fun createPushSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Query("survey_id") querySurveyId: String,
        @Body answer: PerformanceSurveyMultipleAnswer) : Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * Recognition, internal service and regular rating answers share InternalSurveyMultipleAnswer
     * and its response type. They differ in path and in the extra query id:
     * internal_recognition_id here, none for internal service, rate_id for ratings.
     */
    @POST("v1/recognition_surveys/{survey_id}/interaction_answers/create_multiple")
    fun createInternalRecognitionSurveyAnswers(@Path("survey_id") surveyId: String,
                                               @Query("internal_recognition_id") recognitionId: String,
                                               @Body answer: InternalSurveyMultipleAnswer) : Call<CreateInternalSurveyAnswersResponse>

    @POST("v1/internal_service_surveys/{survey_id}/internal_service_answers/create_multiple")
    fun createInternalSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Body answer: InternalSurveyMultipleAnswer) : Call<CreateInternalSurveyAnswersResponse>

    @POST("v3/performance_surveys/{performance_survey_id}/performance_answers/save_as_draft")
    fun saveAsDraftPerformanceSurveyAnswers(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body answer: PerformanceSurveyMultipleAnswer) : Call<CreatePerformanceSurveyAnswersResponse>

    @GET("v2/push_surveys/availables")
    fun getAvailablePushSurveys() : Call<GetAvailablePushSurveysNetworkResponse>

    /**
     * Absolute path under "/api"; fetches the question attached to one option of another question.
     */
    @GET("/api/v1/questions/{question_id}/question_options/{option_id}")
    fun getAdditionalQuestion(@Path("question_id") questionId: String, @Path("option_id") optionId : String) : Call<GetBlockQuestionNetworkResponse>

    /**
     * A POST that returns the same response type as getPerformanceSurveyDraftAnswers. Both results
     * can therefore go through the same handling.
     */
    @POST("v1/performance_surveys/{performance_survey_id}/survey_responses/{survey_response_id}/edit_as_draft")
    fun editPerformanceSurveyAsDraft(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Path("survey_response_id") surveyResponseId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Query("profile_id") profileId: String) :Call<GetPerformanceSurveyDraftAnswersNetworkResponse>

    /**
     * The received, sent and manager listings share one response type, a page number and an
     * optional name filter. A null name omits the filter.
     */
    @GET("v1/performance_surveys/received_survey_responses")
    fun getPerformanceSurveyReceivedResponses(@Query("page") page: Int, @Query("name") name: String?) : Call<GetPerformanceSurveyItemsNetworkResponse>

    @GET("v1/performance_surveys/sent_survey_responses")
    fun getPerformanceSurveySentResponses(@Query("page") page: Int, @Query("name") name: String?) : Call<GetPerformanceSurveyItemsNetworkResponse>

    /**
     * user_id and page are required; the name filter is optional and is dropped when null.
     */
    @GET("v1/performance_surveys/{performance_survey_id}/employees_to_evaluate")
    fun getPerformanceSurveyEmployeestoEvaluate(
        @Path("performance_survey_id") surveyId: String,
        @Query("user_id") userId: String,
        @Query("name") name: String?,
        @Query("page") page: Int) : Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>

    @GET("v1/performance_surveys/survey_responses_as_manager")
    fun getPerformanceSurveyResponsesAsManager(@Query("page") page: Int, @Query("name") name: String?) : Call<GetPerformanceSurveyItemsNetworkResponse>

    @GET("v1/users/me/account_configuration")
    fun getAccountConfiguration(): Call<GetAccountConfigurationNetworkResponse>

    @POST("v1/review_surveys/{survey_id}/interaction_answers/create_multiple")
    fun createRegularRatingSurveyAnswers(@Path("survey_id") surveyId: String,
                                         @Query("rate_id") rateId: String,
                                         @Body answer: InternalSurveyMultipleAnswer): Call<CreateInternalSurveyAnswersResponse>

    /**
     * All four invitation fields are required query parameters, and value is an integer.
     */
    @POST("v1/invitations")
    fun createInvitation(@Query("invitation[comment]") comment: String,
                         @Query("invitation[value]") value: Int,
                         @Query("invitation[social_id]") socialId: String,
                         @Query("invitation[social_provider]") socialProvider: String) : Call<CreateInvitationNetworkResponse>

    /**
     * Follows createPushSurveyAnswers: survey id in both path and query, same body and response
     * types, only the training_surveys path differs.
     */
    @POST("v1/training_surveys/{survey_id}/generic_answers/create_multiple")
    fun createTrainingSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Query("survey_id") querySurveyId: String,
        @Body answer: PerformanceSurveyMultipleAnswer) : Call<CreatePerformanceSurveyAnswersResponse>
}
