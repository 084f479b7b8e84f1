/*
 * Implements ApiSource by sending HTTP calls through a Retrofit API interface that is built lazily
 * on first use, with a Gson converter and an OkHttp client carrying AuthorizationInterceptor.
 * Methods come in two shapes. Most create a MutableLiveData, set it to Loading, enqueue the call
 * with a ResponseCallback that wraps a ResponseMapper around a mapper function, and return the
 * LiveData at once. The paginated, room, suggestion and idea-vote methods instead take a caller
 * callback, enqueue an adapter around it and return nothing. Language, country and backend code
 * are read once per instance and reused by both user-creation paths.
 */
package com.welmelio.guudjob.data.network

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.BlockQuestionResponseSerializer
import com.welmelio.guudjob.data.network.models.AzureSSO
import com.welmelio.guudjob.data.network.models.IdeaCommentForCreation
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.InternalSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.PerformanceSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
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
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import datasource.ApiSource
import resource.Loading
import resource.Resource
import app.dto.AuthSession
import app.dto.UserCredentials
import data.result.ResponseCallback
import data.result.ResponseMapper
import json.JsonResponse
import app.mapper.AccountConfigurationMapper
import app.mapper.BlockQuestionMapper
import app.mapper.EditProfileConfigurationMapper
import app.mapper.GetIdeaMapper
import app.mapper.IdeaCommentsMapper
import app.mapper.IdeaVoteResponseMapper
import app.mapper.IdeasConfigurationMapper
import app.mapper.InternalRecognitionsMapper
import app.mapper.InvitationMapper
import app.mapper.LoginResponseMapper
import app.mapper.ProfileResponseMapper
import app.mapper.PerformanceSurveyListMapper
import app.mapper.RatingsMapper
import app.mapper.RoomMapper
import app.mapper.SearchConfigMapper
import app.mapper.SurveyAnswerListMapper
import app.mapper.SurveyBlockMapper
import app.mapper.SurveyListMapper
import app.mapper.SurveyPeriodListMapper
import app.mapper.TrainingResponseMapper
import app.mapper.TrainingsPaginatedMapper
import app.mapper.UserCredentialsMapper
import okhttp3.OkHttpClient
import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import consent.ConsentManager
import app.logging.AzureSsoConfig
import app.logging.DateParser
import java.util.Date
import java.util.Locale

/**
 * Class that communicates with the API server.
 * This class implements the [ApiSource] interface.
 * Whenever a request is made to the server the data is mapped with the corresponding mapper.
 *
 * Parameters:
 * * context: The application context.
 * * session: The session manager instance.
 */
class ApiDataSource(val context: Context = Guudjob.getInstance(),
                    private val session: ConsentManager = ConsentManager.getInstance()) :
        ApiSource {
    /**
     * The Retrofit instance and its API proxy are built once, on the first access to api, and then
     * shared by every request of this instance. Kotlin's default lazy is synchronized, so
     * concurrent first calls still build only one proxy. Because context is read here, resources
     * are resolved at the first request rather than at construction.
     */
    private val api by lazy {

        // The base URL comes from the api_url string resource, and Retrofit rejects a base URL
        // whose path does not end in "/". Gson reads and writes Date fields with the pattern from
        // JsonResponse.getParser(). It maps camelCase property names to snake_case keys, so a body
        // field named profileId travels as profile_id. BlockQuestionResponse values go through
        // BlockQuestionResponseSerializer.
        val builder = Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .setDateFormat(JsonResponse.getParser())
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .registerTypeAdapter(BlockQuestionResponse::class.java, BlockQuestionResponseSerializer())
                        .create()))
        // The custom client must be set on the builder before build(). Building first would leave
        // Retrofit with its own default client, without AuthorizationInterceptor.
        addHeaderInterceptor(builder)
        builder.build().create(API::class.java)
    }
    /**
     * Integer resource read once per instance and sent by both createUser overloads.
     */
    private val backendCode by lazy {
        context.resources.getInteger(R.integer.android_backend_code)
    }
    /**
     * With a default locale of es_ES, locale holds "es" and countryCode holds "ES". Both are
     * captured on first use, so a later change of the default locale is not seen by this instance.
     */
    private val locale by lazy {
        Locale.getDefault().language
    }
    private val countryCode by lazy {
        Locale.getDefault().country
    }

    /**
     * Builds the callback shared by both user-creation paths. ResponseCallback receives the
     * caller's LiveData and a ResponseMapper running UserMapperFunction over
     * UserCredentialsMapper, typed to turn a CreateUserNetworkResponse into UserCredentials. Each
     * request gets a new callback, so no callback instance is reused across calls.
     */
    private fun createUserHandler(result:
                                  MutableLiveData<Resource>):
            ResponseCallback<CreateUserNetworkResponse, UserCredentials> {
        val callbackResponse =
                ResponseCallback<CreateUserNetworkResponse, UserCredentials>(
                        result,
                        ResponseMapper(
                                UserMapperFunction(
                                        UserCredentialsMapper())
                        )
                )
        return callbackResponse
    }

    /**
     * Same construction for LoginNetworkResponse into AuthSession. Password, provider, Azure token
     * and Azure e-mail logins all go through it, so every login path yields the same result type.
     */
    private fun loginHandler(result:
                             MutableLiveData<Resource>):
            ResponseCallback<LoginNetworkResponse, AuthSession> {
        val callbackResponse =
                ResponseCallback<LoginNetworkResponse, AuthSession>(
                        result,
                        ResponseMapper(
                                LoginMapperFunction(
                                        LoginResponseMapper())
                        )
                )
        return callbackResponse
    }

    /**
     * Only AuthorizationInterceptor is added. Timeouts and connection settings stay at
     * OkHttpClient.Builder defaults.
     */
    private fun addHeaderInterceptor(builder: Retrofit.Builder) {
        val httpClient = OkHttpClient.Builder()
        httpClient.addInterceptor(AuthorizationInterceptor())
        builder.client(httpClient.build())
    }

    /**
     * Shared by createUserWithGoogle and createUserWithFacebook, which differ only in the provider
     * literal and the id they pass.
     */
    private fun createSocialUser(name: String,
                                 surname: String?,
                                 email: String,
                                 provider: String,
                                 providerId: String,
                                 password: String?): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        // LiveData's value setter has to run on the main thread, so this method and every other
        // one that sets Loading must be called from it. Loading is set before enqueue, so an
        // observer sees it before any response arrives.
        result.value = Loading()
        // These arguments are positional. Here backendCode, locale and countryCode sit between
        // email and provider, and no avatar url is sent (the password has no slot on this path),
        // while the password overload below puts password before them. Each
        // order has to match its createUser declaration in API exactly, since most values are
        // Strings and a swap would still compile.
        api.createUser(
                name,
                surname,
                email,
                backendCode,
                locale,
                countryCode,
                provider,
                providerId,
                null)
                .enqueue(createUserHandler(result))
        // Returned at once, still holding Loading. enqueue runs the request asynchronously and
        // hands the outcome to the callback built above.
        return result
    }

    /**
     * Shared by loginWithFacebook and loginWithGoogle. Email and provider are named arguments, so
     * they bind to the matching API parameters whatever their declared order.
     */
    private fun loginWithProvider(email: String,
                                  provider: String,
                                  providerId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        // The provider's id is sent in the socialId field, and no password is sent on this path.
        api.login(
                email = email,
                provider = provider,
                socialId = providerId)
                .enqueue(loginHandler(result))
        return result
    }

    /**
     * The Call is neither returned nor kept, so these callback-style requests cannot be cancelled
     * through this class. RatesCallback maps the page with RatingsMapper and reports to the
     * caller's callback.
     */
    override fun getRates(page: Int, callback: GetRatesCallback) {
        api
                .getRates(page)
                .enqueue(RatesCallback(RatingsMapper(), callback))
    }

    /**
     * Same pattern: the page number is forwarded, and InternalRecognitionsCallbackAdapter maps
     * with InternalRecognitionsMapper before reaching the callback.
     */
    override fun getInternalRecognitions(page: Int, callback: GetInternalRecognitionsCallback) {
        api
                .getInternalRecognitions(page)
                .enqueue(InternalRecognitionsCallbackAdapter(InternalRecognitionsMapper(), callback))
    }

    override fun getTrainings(page: Int, pageSize: Int, callback: GetTrainingsCallback) {
        // Named arguments tie the second value (the list type the caller holds) to type and page to
        // page, so reordering the API parameters cannot silently swap them.
        api
                .getTrainings(type = pageSize, page = page)
                .enqueue(TrainingsPaginatedCallback(TrainingsPaginatedMapper(), callback))
    }

    /**
     * surveyId may be null and is forwarded unchanged. The manager list uses
     * PerformanceSurveyItemsCallbackAdapterAlt, while the received and sent lists use
     * PerformanceSurveyItemsCallbackAdapter and PerformanceSurveyItemsCallback. All three take the
     * same GetPerformanceSurveyResponsesCallback type.
     */
    override fun getPerformanceSurveyResponsesAsManager(page: Int, surveyId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api
                .getPerformanceSurveyResponsesAsManager(page, surveyId)
                .enqueue(PerformanceSurveyItemsCallbackAdapterAlt(callback))
    }

    /**
     * The default room uses RoomIdeasCallback, while getRoomIdeas for a given roomId uses
     * RoomIdeasNetworkCallback. Both map with a new RoomMapper.
     */
    override fun getDefaultRoomIdeas(page: Int, callback: GetRoomIdeasCallback) {
        api
                .getDefaultRoomIdeas(page)
                .enqueue(RoomIdeasCallback(RoomMapper(), callback))
    }

    /**
     * The raw token is wrapped with AzureSsoConfig's provider name in an AzureSSO body, and the
     * reply goes through loginHandler like the other logins.
     */
    override fun loginByAzureToken(token: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .loginByAzureToken(AzureSSO(token, AzureSsoConfig.getProviderName()))
                .enqueue(loginHandler(result))
        return result
    }

    /**
     * The fourth argument is always the literal "twitter", sent next to twitterId. The response is
     * mapped with InvitationFunction over InvitationMapper.
     */
    override fun createInvitation(comment: String, page: Int, twitterId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .createInvitation(comment, page, twitterId, "twitter")
                .enqueue(ResponseCallback(result, ResponseMapper(InvitationFunction(InvitationMapper()))))
        return result
    }

    /**
     * editProfile and editProfileJob share API.editProfile. This one sends the description with
     * null in the job slot, and editProfileJob sends null description with jobId, so each call
     * changes one field. Their responses go through UnitNoOpHandler and UnitNoOpListener
     * respectively.
     */
    override fun editProfile(profileId: String, description: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .editProfile(profileId, description, null)
                .enqueue(ResponseCallback(result, ResponseMapper(UnitNoOpHandler)))
        return result
    }

    /**
     * Delegates with "google" as provider and googleId as providerId.
     */
    override fun createUserWithGoogle(name: String, surname: String?, email: String, googleId: String, password: String?): LiveData<Resource>
            = createSocialUser(name, surname, email, "google", googleId, password)

    /**
     * No page or id is sent. NewSuggestionConfigurationCallbackAdapter reports the outcome to the
     * callback.
     */
    override fun getNewSuggestionConfiguration(callback: GetNewSuggestionConfigurationCallback) {
        api
                .getNewSuggestionConfiguration()
                .enqueue(NewSuggestionConfigurationCallbackAdapter(callback))
    }

    /**
     * Parameterless request, reported through MainSuggestionCategoriesCallbackAdapter.
     */
    override fun getMainSuggestionCategories(callback: GetMainSuggestionCategoriesCallback) {
        api
                .getMainSuggestionCategories()
                .enqueue(MainSuggestionCategoriesCallbackAdapter(callback))
    }

    /**
     * Delegates with "facebook" as provider and facebookId as providerId.
     */
    override fun createUserWithFacebook(name: String, surname: String?, email: String, facebookId: String, password: String?): LiveData<Resource>
            = createSocialUser(name, surname, email, "facebook", facebookId, password)

    /**
     * Job-only edit: the description slot is null and jobId is the third argument.
     */
    override fun editProfileJob(profileId: String, jobId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .editProfile(profileId, null, jobId)
                .enqueue(ResponseCallback(result, ResponseMapper(UnitNoOpListener)))
        return result
    }

    /**
     * Password registration: unlike the social path, surname and password are non-null here.
     */
    override fun createUser(name: String, surname: String, email: String, password: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .createUser(
                        name,
                        surname,
                        email,
                        password,
                        backendCode,
                        locale,
                        countryCode
                )
                .enqueue(createUserHandler(result))
        return result
    }

    /**
     * Declared to return MutableLiveData, as are createIdeaComment and markTrainingAsViewed, so
     * callers of these three can also write to the result. The other LiveData methods expose it
     * read-only. Success is mapped through UnitFunction3.
     */
    override fun destroyIdea(ideaId: String): MutableLiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.destroyIdea(ideaId)
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        UnitFunction3)
                        )
                )
        return result
    }

    /**
     * Values are forwarded in the order performanceSurveyId, userId, search, page, and search may
     * be null. EmployeesToEvaluateCallbackAdapter reports to the callback.
     */
    override fun getPerformanceSurveyEmployeesToEvaluate(performanceSurveyId: String, userId: String, search: String?, page: Int, callback: GetEmployeesToEvaluateCallback) {
        api
                .getPerformanceSurveyEmployeestoEvaluate(performanceSurveyId, userId, search, page)
                .enqueue(EmployeesToEvaluateCallbackAdapter(callback))
    }

    /**
     * The arguments are reordered for the API: it receives surveyId, surveyResponseId,
     * surveyPeriodId, profileId, while this method takes profileId first. The reply uses
     * SurveyAnswerListMapper, the same list mapper as getPerformanceSurveyDraftAnswers, wrapped in
     * SurveyDraftAnswersMapperFunction.
     */
    override fun editPerformanceSurveyAsDraft(profileId: String, surveyId: String, surveyPeriodId: String, surveyResponseId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.editPerformanceSurveyAsDraft(surveyId, surveyResponseId, surveyPeriodId, profileId)
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        SurveyDraftAnswersMapperFunction(
                                                SurveyAnswerListMapper())
                                )
                        )
                )
        return result
    }

    /**
     * Delegates to loginWithProvider with "facebook" and facebookId.
     */
    override fun loginWithFacebook(email: String, facebookId: String): LiveData<Resource> =
            loginWithProvider(email, "facebook", facebookId)

    /**
     * Block answers stay grouped by block inside PerformanceSurveyMultipleAnswer with profileId,
     * unlike createInternalSurveyAnswers, which flattens them. The response goes through
     * PerformanceSurveyAnswersIdentityAlt.
     */
    override fun createPushSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.createPushSurveyAnswers(surveyId, surveyId,
                PerformanceSurveyMultipleAnswer(profileId, blockAnswers))
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        PerformanceSurveyAnswersIdentityAlt)
                        )
                )
        return result
    }

    /**
     * No arguments are sent. The body is mapped by AccountConfigurationFunction over a new
     * AccountConfigurationMapper.
     */
    override fun getAccountConfiguration(): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getAccountConfiguration()
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                AccountConfigurationFunction(
                                        AccountConfigurationMapper()))))
        return result
    }

    /**
     * questionId and optionId are forwarded in that order, and the reply is mapped as a block
     * question by BlockQuestionFunction over BlockQuestionMapper.
     */
    override fun getAdditionalQuestion(questionId: String, optionId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getAdditionalQuestion(questionId, optionId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                BlockQuestionFunction(
                                        BlockQuestionMapper()))))
        return result
    }

    /**
     * Only profileId is sent. EditProfileConfigurationFunction maps the body with
     * EditProfileConfigurationMapper.
     */
    override fun getEditProfileConfiguration(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getEditProfileConfiguration(profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                EditProfileConfigurationFunction(
                                        EditProfileConfigurationMapper()))))
        return result
    }

    /**
     * Fetches a single idea by id. IdeaFunction maps it with GetIdeaMapper.
     */
    override fun getIdea(ideaId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getIdea(ideaId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                IdeaFunction(
                                        GetIdeaMapper()))))
        return result
    }

    /**
     * Parameterless request mapped by IdeasConfigurationMapperFunction over
     * IdeasConfigurationMapper.
     */
    override fun getIdeasConfiguration(): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getIdeasConfiguration()
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                IdeasConfigurationMapperFunction(
                                        IdeasConfigurationMapper()))))
        return result
    }

    /**
     * The survey list for profileId is mapped by SurveysMapperFunction with SurveyListMapper.
     */
    override fun getInternalSurveys(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getInternalSurveys(profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                SurveysMapperFunction(
                                        SurveyListMapper()))))
        return result
    }

    /**
     * The last two values swap places. A call with ("s1", "b1", "p1", "per1") as surveyId,
     * blockId, profileId, periodId reaches the API as ("s1", "b1", "per1", "p1").
     * SurveyBlockFunction maps the result with SurveyBlockMapper.
     */
    override fun getPerformanceSurveyBlock(surveyId: String, blockId: String, profileId: String, periodId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getPerformanceSurveyBlock(
                        surveyId,
                        blockId,
                        periodId,
                        profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                SurveyBlockFunction(
                                        SurveyBlockMapper()))))
        return result
    }

    /**
     * profileId moves from first parameter to last API argument, after surveyId,
     * surveyResponseDraftId and periodId.
     */
    override fun getPerformanceSurveyDraftAnswers(profileId: String, surveyId: String, surveyResponseDraftId: String, periodId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getPerformanceSurveyDraftAnswers(surveyId, surveyResponseDraftId, periodId, profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                SurveyAnswersFunction(
                                        SurveyAnswerListMapper()))))
        return result
    }

    /**
     * The API receives surveyId before profileId, the reverse of this method's parameters.
     */
    override fun getPerformanceSurveyPeriods(profileId: String, surveyId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getPerformanceSurveyPeriods(surveyId, profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                SurveyPeriodsMapperFunction(
                                        SurveyPeriodListMapper()))))
        return result
    }

    /**
     * The list for profileId is mapped by PerformanceSurveyListMapperFunction with
     * PerformanceSurveyListMapper.
     */
    override fun getPerformanceSurveys(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getPerformanceSurveys(profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                PerformanceSurveyListMapperFunction(
                                        PerformanceSurveyListMapper()))))
        return result
    }

    /**
     * ProfileFunction maps the single-profile body with ProfileResponseMapper.
     */
    override fun getProfileSingleInfo(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getProfileSingleInfo(profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                ProfileFunction(
                                        ProfileResponseMapper()))))
        return result
    }

    /**
     * Parameterless request mapped with SearchConfigMapper through SearchConfigurationFunction.
     */
    override fun getSearchConfiguration(): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getSearchConfiguration()
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                SearchConfigurationFunction(
                                        SearchConfigMapper()))))
        return result
    }

    /**
     * Same SurveyBlockMapper as getPerformanceSurveyBlock, but wrapped in
     * SurveyBlockMapperFunction and sent without a period.
     */
    override fun getSurveyBlock(surveyId: String, blockId: String, profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getSurveyBlock(surveyId, blockId, profileId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                SurveyBlockMapperFunction(
                                        SurveyBlockMapper()))))
        return result
    }

    /**
     * Single training by id, mapped by TrainingFunction with TrainingResponseMapper.
     */
    override fun getTraining(trainingId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getTraining(trainingId)
                .enqueue(ResponseCallback(
                        result,
                        ResponseMapper(
                                TrainingFunction(
                                        TrainingResponseMapper()))))
        return result
    }

    /**
     * The only LiveData method here whose callback is built directly from result without a
     * ResponseMapper. UserIdCallback handles the body itself.
     */
    override fun getUserId(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .getUserId(profileId)
                .enqueue(UserIdCallback(result))
        return result
    }

    /**
     * Answers from all blocks are flattened into one list, so blocks with 3 and 2 answers send a
     * single list of 5 with no block grouping. The reply is mapped with
     * InternalSurveyAnswersDiscarder.
     */
    override fun createInternalSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<InternalSurveyBlockAnswers>): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.createInternalSurveyAnswers(surveyId,
                InternalSurveyMultipleAnswer(profileId, blockAnswers.flatMap { it.answers }))
                .enqueue(ResponseCallback(result, ResponseMapper(InternalSurveyAnswersDiscarder)))
        return result
    }

    /**
     * Delegates to loginWithProvider with "google" and googleId.
     */
    override fun loginWithGoogle(email: String, googleId: String): LiveData<Resource> =
            loginWithProvider(email, "google", googleId)

    /**
     * No arguments are sent. PushSurveysCallback delivers the outcome to the caller's callback.
     */
    override fun getAvailablePushSurveys(callback: GetAvailablePushSurveysCallback) {
        api
                .getAvailablePushSurveys()
                .enqueue(PushSurveysCallback(callback))
    }

    /**
     * The text is wrapped in an IdeaCommentForCreation body. IdeaCommentMapperFunction is passed
     * as an existing object, not constructed per call.
     */
    override fun createIdeaComment(ideaId: String, comment: String): MutableLiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .createIdeaComment(ideaId, IdeaCommentForCreation(comment))
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        IdeaCommentMapperFunction)
                        )
                )
        return result
    }

    /**
     * destroyIdeaVote and createIdeaVote both map replies with IdeaVoteResponseMapper. Only
     * createIdeaVote also sends a page number.
     */
    override fun destroyIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback) {
        api
                .destroyIdeaVote(ideaId)
                .enqueue(DestroyIdeaVoteResponseCallback(IdeaVoteResponseMapper(), callback))
    }

    /**
     * Only profileId is sent, and success is mapped through UnitFunction.
     */
    override fun leaveCompany(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.leaveCompany(profileId)
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        UnitFunction)
                        )
                )
        return result
    }

    /**
     * isRecognition picks the endpoint, recognition or regular rating. Both receive surveyId,
     * internalRecognitionId and the same body, so internalRecognitionId is sent even on the
     * regular-rating branch.
     */
    override fun createInternalRecognitionSurveyAnswers(
            profileId: String,
            surveyId: String,
            internalRecognitionId: String,
            answers: List<BlockQuestionResponse>,
            isRecognition: Boolean): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        // One callback serves both branches below. Only one branch runs, so it is enqueued exactly
        // once. The body is read as CreateInternalSurveyAnswersResponse and mapped to Unit, so success carries no data.
        val callback = ResponseCallback<CreateInternalSurveyAnswersResponse, Unit>(
                result,
                ResponseMapper(InternalSurveyAnswersIgnorer))
        // Built once for whichever branch runs. The answers list is passed as given, without the
        // flattening createInternalSurveyAnswers applies.
        val request = InternalSurveyMultipleAnswer(profileId, answers)
        if (isRecognition) {
            api.createInternalRecognitionSurveyAnswers(surveyId, internalRecognitionId, request)
                    .enqueue(callback)
        } else {
            api.createRegularRatingSurveyAnswers(surveyId, internalRecognitionId, request)
                    .enqueue(callback)
        }
        return result
    }

    /**
     * Only trainingId is sent. The result is mapped through UnitFunction2 into a MutableLiveData
     * the caller may also write to.
     */
    override fun markTrainingAsViewed(trainingId: String): MutableLiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.markTrainingAsViewed(trainingId)
                .enqueue(ResponseCallback(result, ResponseMapper(UnitFunction2)))
        return result
    }

    /**
     * Unpaginated room list, reported through RoomListCallback.
     */
    override fun getRooms(callback: GetRoomsCallback) {
        api
                .getRooms()
                .enqueue(RoomListCallback(callback))
    }

    /**
     * Same body shape as createPushSurveyAnswers, PerformanceSurveyMultipleAnswer with block
     * grouping kept, sent to the training endpoint and mapped with TrainingSurveyAnswersIdentity.
     */
    override fun createTrainingSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.createTrainingSurveyAnswers(surveyId, surveyId,
                PerformanceSurveyMultipleAnswer(profileId, blockAnswers))
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        TrainingSurveyAnswersIdentity)
                        )
                )
        return result
    }

    /**
     * The acceptance time sent is the device clock at the moment of the call, formatted by
     * DateParser. It is not a server-side time.
     */
    override fun acceptGDPR(): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.acceptGDPR(DateParser.format(Date()))
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(UnitNoOpAction)
                        )
                )
        return result
    }

    /**
     * Received responses use PerformanceSurveyItemsCallbackAdapter. Page and a possibly null
     * surveyId are forwarded unchanged.
     */
    override fun getPerformanceSurveyReceivedResponses(page: Int, surveyId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api
                .getPerformanceSurveyReceivedResponses(page, surveyId)
                .enqueue(PerformanceSurveyItemsCallbackAdapter(callback))
    }

    /**
     * roomId and page are forwarded, and RoomIdeasNetworkCallback maps the ideas with RoomMapper.
     */
    override fun getRoomIdeas(roomId: String, page: Int, callback: GetRoomIdeasCallback) {
        api
                .getRoomIdeas(roomId, page)
                .enqueue(RoomIdeasNetworkCallback(RoomMapper(), callback))
    }

    /**
     * createPerformanceSurveyAnswers and saveAsDraftPerformanceSurveyAnswers send the same body
     * and the same surveyId and surveyPeriodId to different endpoints. Their replies go through
     * PerformanceSurveyAnswersIdentity and PerformanceSurveyAnswersIdentity2.
     */
    override fun createPerformanceSurveyAnswers(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.createPerformanceSurveyAnswers(surveyId, surveyPeriodId,
                PerformanceSurveyMultipleAnswer(profileId, blockAnswers))
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        PerformanceSurveyAnswersIdentity)
                        )
                )
        return result
    }

    /**
     * The plain e-mail and AzureSsoConfig's provider name are sent, and the reply goes through
     * loginHandler into an AuthSession.
     */
    override fun loginByAzureEmail(email: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api
                .loginByAzureEmail(email, AzureSsoConfig.getProviderName())
                .enqueue(loginHandler(result))
        return result
    }

    /**
     * Page-by-page comments for ideaId, mapped with IdeaCommentsMapper inside
     * IdeaCommentsNetworkCallback.
     */
    override fun getIdeaComments(ideaId: String, page: Int, callback: GetIdeaCommentsCallback) {
        api
                .getIdeaComments(ideaId, page)
                .enqueue(IdeaCommentsNetworkCallback(IdeaCommentsMapper(), callback))
    }

    override fun login(email: String, password: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        // email goes positionally and password by name; the password argument picks the e-mail
        // overload of API.login (v2/login_with_email).
        api
                .login(email, password = password)
                .enqueue(loginHandler(result))
        // Like the other logins, this returns immediately with Loading, and the AuthSession or
        // failure arrives later through loginHandler.
        return result
    }

    /**
     * Sent responses use PerformanceSurveyItemsCallback rather than either adapter used by the
     * manager and received lists.
     */
    override fun getPerformanceSurveySentResponses(page: Int, surveyId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api
                .getPerformanceSurveySentResponses(page, surveyId)
                .enqueue(PerformanceSurveyItemsCallback(callback))
    }

    /**
     * ideaId and page are forwarded. IdeaVoteCallbackAdapter maps the vote reply with
     * IdeaVoteResponseMapper.
     */
    override fun createIdeaVote(ideaId: String, page: Int, callback: CreateIdeaVoteCallback) {
        api
                .createIdeaVote(ideaId, page)
                .enqueue(IdeaVoteCallbackAdapter(IdeaVoteResponseMapper(), callback))
    }

    /**
     * Named arguments bind commentId and ideaId regardless of parameter order. commentId is also
     * handed to DestroyIdeaCommentResponseCallback, so the callback holds the id of the comment
     * whose deletion was requested.
     */
    override fun destroyIdeaComment(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback) {
        api
                .destroyIdeaComment(commentId = commentId, ideaId = ideaId)
                .enqueue(DestroyIdeaCommentResponseCallback(callback, commentId))
    }

    /**
     * Draft save: the block answers keep their grouping, with surveyPeriodId as the second path
     * value, and the reply is mapped with PerformanceSurveyAnswersIdentity2.
     */
    override fun saveAsDraftPerformanceSurveyAnswers(
            profileId:
            String,
            surveyId: String,
            surveyPeriodId: String,
            blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        result.value = Loading()
        api.saveAsDraftPerformanceSurveyAnswers(surveyId, surveyPeriodId,
                PerformanceSurveyMultipleAnswer(profileId, blockAnswers))
                .enqueue(
                        ResponseCallback(
                                result,
                                ResponseMapper(
                                        PerformanceSurveyAnswersIdentity2)
                        )
                )
        // Returns the LiveData holding Loading. The callback receives result and the outcome of
        // the draft save.
        return result
    }
}
