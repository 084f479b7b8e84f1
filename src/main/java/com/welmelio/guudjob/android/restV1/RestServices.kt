/*
 * Gives screens one shared entry point to the v1 API. On first use, getInstance builds a
 * Retrofit-1 adapter with the underscore Gson policy and the authorizing client, and each method
 * then forwards to RestApi. Most methods wrap a listener interface in its restV1 callback class; a
 * few pass a raw Retrofit Callback straight through. Some reshape arguments first: they join
 * geofence ids, prefix answer keys as answers[id], pick a can-rate path segment or fill the
 * open-rating company and place fields. Every request passes through AuthorizedClient, which adds
 * the bearer header and retries once after a token 401.
 */
package com.welmelio.guudjob.android.restV1

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.android.restV1.callbacks.*
import com.welmelio.guudjob.android.restV1.interfaces.*
import com.welmelio.guudjob.data.network.AuthorizationTokenUtils
import org.json.JSONException
import org.json.JSONObject
import app.acknowledgement.ProfileRatingLoader
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import retrofit.Callback
import retrofit.RestAdapter
import retrofit.client.Client
import retrofit.client.Header
import retrofit.client.Request
import retrofit.client.Response
import retrofit.client.UrlConnectionClient
import retrofit.converter.GsonConverter
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedByteArray

/**
 * Retrofit-1 facade: each call wraps its listener in the matching restV1 callback. The service runs on
 * R.string.api_url and sends the same bearer header as the Retrofit-2 API.
 */
class RestServices private constructor(private val api: RestApi) {

    /**
     * Adds the authorization header on the HTTP thread, where the app token may still have to be fetched.
     * As with the Retrofit-2 API, a 401 for an expired app token drops it, one for an expired user token
     * refreshes it, and the call is then sent once more.
     */
    private class AuthorizedClient(private val client: Client = UrlConnectionClient()) : Client {
        /**
         * Any status other than 401 is returned untouched, with its body stream unread, so the
         * converter reads it as usual.
         */
        override fun execute(request: Request): Response {
            val response = client.execute(authorized(request))
            if (response.status != 401) return response
            // The body stream can be read only once, so it is read fully here and closed by use;
            // after this only these bytes can serve the response.
            val body = response.body?.let { typed -> typed.`in`().use { it.readBytes() } }
            val errors = try {
                // An empty or non-JSON body throws JSONException and gives null, and a JSON object
                // with no errors key gives "" from optString; both end in the else branch.
                JSONObject(String(body ?: ByteArray(0))).optString("errors")
            } catch (e: JSONException) {
                null
            }
            // A 401 whose body is {"errors":"USER_TOKEN_EXPIRED"} refreshes the token and falls
            // through to the retry; any other 401 is returned at once, rebuilt from the saved
            // bytes with the same mime type because the original stream is already used up.
            when (errors) {
                "APP_TOKEN_EXPIRED" -> AuthorizationTokenUtils.invalidateToken()
                "USER_TOKEN_EXPIRED" -> AuthorizationTokenUtils.refreshToken()
                else -> return Response(response.url, response.status, response.reason, response.headers,
                    body?.let { TypedByteArray(response.body.mimeType(), it) })
            }
            // The retry builds the header again, so it carries the token left by the invalidate or
            // refresh call; its response is returned whatever its status, so a second 401 reaches
            // the callback.
            return client.execute(authorized(request))
        }

        /**
         * Builds a new Request from the old headers plus Authorization; the token is read on every
         * call and not kept here, so each send uses the latest one.
         */
        private fun authorized(request: Request) = Request(request.method, request.url,
            request.headers + Header("Authorization", "Bearer ${AuthorizationTokenUtils.getEncodedToken()}"), request.body)
    }

    /**
     * Wraps the listener in AcknowledgementConfigurationCallback; the methods below follow the
     * same pattern of one callback class per listener type.
     */
    fun getAcknowledgementConfiguration(profileId: String, cb: IAcknowledgementConfigurationInterface) =
        api.getAcknowledgementConfiguration(profileId, AcknowledgementConfigurationCallback(cb))

    fun getAcknowledgement(ackId: String, cb: IAcknowledgementInterface) = api.getAcknowledgement(ackId, AcknowledgementCallback(cb))

    fun createAcknowledgement(profileId: String, role: Int, reasonId: String, comment: String, cb: ICreateAckInterface) =
        api.createAcknowledgement(profileId, role, reasonId, comment, CreateAckCallback(cb))

    /**
     * Passes the caller's Retrofit Callback straight through, with no listener wrapper.
     */
    fun getAcknowledgementQuestions(ackId: String, cb: retrofit.Callback<acknowledgement.AcknowledgementQuestionsResponse>) =
        api.getAcknowledgementQuestions(ackId, cb)

    /** [answers] by question id. */
    fun answerAcknowledgementQuestions(ackId: String, answers: Map<String, String>, cb: retrofit.Callback<com.welmelio.guudjob.android.restV1.responses.EmptyResponse>) =
        api.answerAcknowledgementQuestions(ackId, answers.mapKeys { "answers[${it.key}]" }, cb)

    /**
     * The page number is passed unchanged.
     */
    fun getAcknowledgements(profileId: String, page: Int, cb: IAcknowledgementsInterface) =
        api.getAcknowledgements(profileId, page, AcknowledgementsCallback(cb))

    fun getChatById(chatId: String, cb: IChatInterface) = api.getChatById(chatId, ChatCallback(cb))

    /**
     * The offset argument goes out as the page query unchanged, and the listener comes first here,
     * unlike in the other methods.
     */
    fun getChatsForCurrentUser(cb: IChatListInterface, offset: Int) = api.getChats(offset, ChatListCallback(cb))

    fun getMessagesForChat(chatId: String, offset: Int, cb: IChatMessageListInterface) =
        api.getMessagesForChat(chatId, offset, ChatMessageListCallback(cb))

    /**
     * Addresses a user id, not a chat; SuccessCallback wraps the ISuccessInterface listener of the
     * calls that answer with EmptyResponse.
     */
    fun sendMessage(userId: String, message: String, cb: ISuccessInterface) = api.sendMessage(userId, message, SuccessCallback(cb))

    fun getAvailableGlobalProducts(cb: IGetAvailableGlobalproductsInterface) =
        api.getAvailableGlobalProducts(GetAvailableGlobalProductsCallback(cb))

    fun getHomeConfiguration(cb: IHomeConfigurationInterface) = api.getHomeConfiguration(HomeConfigurationCallback(cb))

    fun getSidebar(cb: ISidebarInterface) = api.getSidebar(SidebarCallback(cb))

    fun getAlertCountsUnseen(cb: IGetAlertCountsUnseenInterface) = api.getAlertCountsUnseen(GetAlertCountsUnseenCallback(cb))

    fun getSplashImage(cb: IGetSplashImageInterface) = api.getSplashImage(GetSplashImageCallback(cb))

    fun getTimeline(page: Int, cb: ITimelineInterface) = api.getTimeline(page, TimelineCallback(cb))

    /**
     * A raw Callback again, so the caller reads NotificationsResponse itself.
     */
    fun getNotifications(page: Int, cb: Callback<app.acknowledgement.NotificationsResponse>) = api.getNotifications(page, cb)

    fun getUser(userId: String, cb: IUserInterface) = api.getUser(userId, UserCallback(cb))

    fun getEditUserInfo(userId: String, cb: IEditUserInfoInterface) = api.getEditUserInfo(userId, EditUserInfoCallback(cb))

    /**
     * The caller builds the multipart body; RestApi.updateUser lists the fields it may hold.
     */
    fun updateUser(multipart: MultipartTypedOutput, cb: ISuccessInterface) = api.updateUser(multipart, SuccessCallback(cb))

    fun getProfileOptions(cb: IProfileOptionsInterface) = api.getProfileOptions(ProfileOptionsCallback(cb))

    /**
     * The jobs list also takes a raw Callback, with no wrapper.
     */
    fun getJobs(cb: Callback<com.welmelio.guudjob.android.restV1.responses.JobsResponse>) = api.getJobs(cb)

    /**
     * kind is sent as given; no mapping to the kind numbers happens here.
     */
    fun updateUserKind(kind: Int, cb: ISuccessInterface) = api.updateUserKind(kind, SuccessCallback(cb))

    fun deleteUser(userId: String, cb: ISuccessInterface) = api.deleteUser(userId, SuccessCallback(cb))

    fun getGeofences(latitude: Double, longitude: Double, cb: IGeofencesInterface) =
        api.getGeofences(latitude, longitude, GeofencesCallback(cb))

    /**
     * The ids are joined with commas and no spaces, so ["a", "b"] goes as a,b and an empty list as
     * an empty string.
     */
    fun sendTriggeredGeofences(ids: List<String>, latitude: Double, longitude: Double, accuracy: Float, cb: ISuccessInterface) =
        api.sendTriggeredGeofences(ids.joinToString(","), latitude, longitude, accuracy, SuccessCallback(cb))

    fun getCompaniesForMainCompany(mainCompanyId: String, cb: IMainCompanyInterface) =
        api.getMainCompany(mainCompanyId, MainCompanyCallback(cb))

    fun getCompanyById(companyId: String, cb: ICompanyInterface) = api.getCompany(companyId, CompanyCallback(cb))

    /**
     * Calls RestApi.getCompanyOptions; only the method name differs.
     */
    fun checkCompanyOptions(companyId: String, cb: ICheckCompanyOptionsInterface) =
        api.getCompanyOptions(companyId, CheckCompanyOptionsCallback(cb))

    fun getDepartmentsForCompany(companyId: String, cb: IDepartmentsInterface) = api.getDepartments(companyId, DepartmentsCallback(cb))

    /**
     * A null filter sends no name query, so the company's profiles are paged unfiltered by name.
     */
    fun getCompanyProfiles(companyId: String, filter: String?, page: Int, cb: IProfilesInterface) =
        api.getCompanyProfiles(companyId, filter, page, ProfilesCallback(cb))

    fun getOpenRatingsForCompanyWithId(companyId: String, page: Int, cb: IOpenRatingsInterface) =
        api.getOpenRatingsForCompany(companyId, page, OpenRatingsCallback(cb))

    fun getDepartmentById(departmentId: String, cb: IDepartmentInterface) = api.getDepartment(departmentId, DepartmentCallback(cb))

    fun getDepartmentOptionsById(departmentId: String, cb: IDepartmentOptionsInterface) =
        api.getDepartmentOptions(departmentId, DepartmentOptionsCallback(cb))

    fun getSubsections(departmentId: String, cb: ISubsectionsInterface) = api.getSubsections(departmentId, SubsectionsCallback(cb))

    /**
     * A null subsectionId lists the department's profiles without subsection_id.
     */
    fun getDepartmentProfiles(departmentId: String, subsectionId: String?, page: Int, cb: IProfilesInterface) =
        api.getDepartmentProfiles(departmentId, subsectionId, page, ProfilesCallback(cb))

    fun searchCompanies(text: String?, latitude: Double?, longitude: Double?, cb: ICompanySearchCallback) =
        api.searchCompanies(text, latitude, longitude, CompanySearchCallback(cb))

    /**
     * skipCache true sends Cache-Control: no-cache; false passes null, which sends no
     * Cache-Control header at all.
     */
    fun searchUsersByText(query: String?, latitude: Double?, longitude: Double?, skipCache: Boolean, cb: IUserSearchCallback) =
        api.searchUsers(query, latitude, longitude, if (skipCache) "no-cache" else null, UserSearchCallback(cb))

    fun getProfile(profileId: String, cb: IProfileInterface) = api.getProfile(profileId, ProfileCallback(cb))

    fun getProfileProgress(profileId: String, cb: IProfileProgressInterface) = api.getProfileProgress(profileId, ProfileProgressCallback(cb))

    fun getUserId(profileId: String, cb: IGetUserIdInterface) = api.getUserId(profileId, GetUserIdCallback(cb))

    /**
     * Both employee profession calls share CreateEmployeeProfessionCallback and its listener type.
     */
    fun createEmployeeProfession(jobId: String, placeId: String, description: String?, cb: ICreateEmployeeProfessionInterface) =
        api.createEmployeeProfession(jobId, placeId, description, CreateEmployeeProfessionCallback(cb))

    fun toEmployeeProfession(profileId: String, placeId: String?, cb: ICreateEmployeeProfessionInterface) =
        api.toEmployeeProfession(profileId, placeId, CreateEmployeeProfessionCallback(cb))

    fun createFreelanceProfession(jobId: String, latitude: Double, longitude: Double, rawAddress: String, description: String?, cb: ISuccessInterface) =
        api.createFreelanceProfession(jobId, latitude, longitude, rawAddress, description, SuccessCallback(cb))

    /**
     * Null arguments pass through and are left out of the form, so only the values given are sent.
     */
    fun editFreelanceProfession(profileId: String, latitude: Double?, longitude: Double?, rawAddress: String?, description: String?, cb: ISuccessInterface) =
        api.editFreelanceProfession(profileId, latitude, longitude, rawAddress, description, SuccessCallback(cb))

    fun leaveCompany(profileId: String, cb: ISuccessInterface) = api.leaveCompany(profileId, SuccessCallback(cb))

    fun deleteProfile(profileId: String, cb: ISuccessInterface) = api.deleteProfile(profileId, SuccessCallback(cb))

    /**
     * The three can-rate methods differ only in the path segment (can_rate, can_internal_rate or
     * can_acknowledge), so a check on profile 7 by canAcknowledgeProfile goes to
     * /v1/profiles/7/can_acknowledge.
     */
    fun canRateProfile(profileId: String, cb: ICanRateInterface) = api.canRate(profileId, "can_rate", CanRateCallback(cb))

    fun canInternalRateProfile(profileId: String, cb: ICanRateInterface) = api.canRate(profileId, "can_internal_rate", CanRateCallback(cb))

    fun canAcknowledgeProfile(profileId: String, cb: ICanRateInterface) = api.canRate(profileId, "can_acknowledge", CanRateCallback(cb))

    /**
     * Regular and internal rating configurations each have their own callback and listener type.
     */
    fun getRegularRatingConfiguration(profileId: String, cb: IRegularRatingConfigurationInterface) =
        api.getRegularRatingConfiguration(profileId, RegularRatingConfigurationCallback(cb))

    fun getInternalRatingConfiguration(profileId: String, cb: IInternalRatingConfigurationInterface) =
        api.getInternalRatingConfiguration(profileId, InternalRatingConfigurationCallback(cb))

    fun createInternalRating(profileId: String, value: Int, comment: String?, isPrivate: Boolean, cb: ICreateInternalRatingInterface) =
        api.createInternalRating(profileId, value, comment, isPrivate, CreateInternalRatingCallback(cb))

    /**
     * The listener and callback types come from the rating creation UI package, not restV1.
     */
    fun createRegularRating(profileId: String, value: Int, comment: String?, isPrivate: Boolean,
                            cb: com.welmelio.guudjob.userinterface.rating.creation.regular.ICreateRegularRatingInterface) =
        api.createRegularRating(profileId, value, comment, isPrivate,
            com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingCallback(cb))

    /**
     * Company form: company_id is set and all five place fields are null, so none of them is sent.
     */
    fun createCompanyOpenRating(ratedUserName: String, comment: String, rating: Int, companyId: String, latitude: Double?, longitude: Double?, cb: ICreateOpenRatingInterface) =
        api.createOpenRating(ratedUserName, comment, rating, companyId, null, null, null, null, null, latitude, longitude, CreateOpenRatingCallback(cb))

    /**
     * Place form: company_id is null and left out, while the place's id, name, address and
     * coordinates go as place[...] fields; latitude and longitude remain the separate top-level
     * pair passed in.
     */
    fun createPlaceOpenRating(ratedUserName: String, comment: String, rating: Int, place: Place, latitude: Double?, longitude: Double?, cb: ICreateOpenRatingInterface) =
        api.createOpenRating(ratedUserName, comment, rating, null, place.id, place.name, place.address, place.latitude, place.longitude, latitude, longitude, CreateOpenRatingCallback(cb))

    fun getOpenRating(ratingId: String, cb: IOpenRatingInterface) = api.getOpenRating(ratingId, OpenRatingCallback(cb))

    /**
     * ratingType is the path segment, one of those listed on RestApi.likeRating, and value goes as
     * like[value].
     */
    fun likeRating(ratingType: String, ratingId: String, value: Int, cb: ILikeRatingInterface) =
        api.likeRating(ratingType, ratingId, value, LikeRatingCallback(cb))

    /**
     * Uses the same LikeRatingCallback as liking, so the listener gets one response type for both.
     */
    fun unlikeRating(likeId: String, cb: ILikeRatingInterface) = api.unlikeRating(likeId, LikeRatingCallback(cb))

    /**
     * The rating lists take raw Callbacks of GetRatesNetworkResponse, and the caller picks each
     * page.
     */
    fun getProfileRatings(profileId: String, page: Int, cb: Callback<GetRatesNetworkResponse>) = api.getProfileRatings(profileId, page, cb)

    fun getProfileInternalRatings(profileId: String, page: Int, cb: Callback<GetRatesNetworkResponse>) =
        api.getProfileInternalRatings(profileId, page, cb)

    fun getUserRatings(userId: String, page: Int, cb: Callback<GetRatesNetworkResponse>) = api.getUserRatings(userId, page, cb)

    fun getUserAcknowledgements(userId: String, page: Int, cb: IAcknowledgementsInterface) =
        api.getUserAcknowledgements(userId, page, AcknowledgementsCallback(cb))

    /**
     * A raw Callback of the detail response; getInternalRating below differs only in the endpoint.
     */
    fun getRegularRating(ratingId: String, cb: Callback<ProfileRatingLoader.RatingDetailResponse>) = api.getRegularRating(ratingId, cb)

    fun getInternalRating(ratingId: String, cb: Callback<ProfileRatingLoader.RatingDetailResponse>) = api.getInternalRating(ratingId, cb)

    /**
     * A null profileConsent leaves reply[profile_consent] out of the form.
     */
    fun replyRating(ratingType: String, ratingId: String, comment: String, profileConsent: Boolean?, cb: ISuccessInterface) =
        api.replyRating(ratingType, ratingId, comment, profileConsent, SuccessCallback(cb))

    /**
     * The rated ranking needs a profile id, while the rater ranking takes only a page.
     */
    fun getRatedRanking(profileId: String, page: Int, cb: IRatedRankingInterface) = api.getRatedRanking(profileId, page, RatedRankingCallback(cb))

    fun getRaterRanking(page: Int, cb: IRaterRankingInterface) = api.getRaterRanking(page, RaterRankingCallback(cb))

    /**
     * Both invitations share InternalInvitationCallback: this one goes by user id with a value and
     * comment, the next by profile id and e-mail.
     */
    fun inviteUser(userId: String, value: Int, comment: String, cb: IInternalInvitationInterface) =
        api.inviteUser(userId, value, comment, InternalInvitationCallback(cb))

    fun createInternalInvitation(profileId: String, email: String, cb: IInternalInvitationInterface) =
        api.createInternalInvitation(profileId, email, InternalInvitationCallback(cb))

    fun shouldShowGlovoScreen(cb: IShouldShowGlovoScreenInterface) = api.shouldShowGlovoScreen(ShouldShowGlovoScreenCallback(cb))

    /**
     * The idea and suggestion calls take prebuilt multipart bodies and all report through
     * SuccessCallback.
     */
    fun createIdea(multipart: MultipartTypedOutput, cb: ISuccessInterface) = api.createIdea(multipart, SuccessCallback(cb))

    fun updateIdea(ideaId: String, multipart: MultipartTypedOutput, cb: ISuccessInterface) =
        api.updateIdea(ideaId, multipart, SuccessCallback(cb))

    fun createSuggestion(multipart: MultipartTypedOutput, cb: ISuccessInterface) = api.createSuggestion(multipart, SuccessCallback(cb))

    /**
     * Holds the one shared instance; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    companion object {
        // by lazy is synchronized by default, so concurrent first calls build the adapter only
        // once; that first call reads R.string.api_url, so resources must be reachable by then.
        private val services: RestServices by lazy {
            // Response JSON keys are read under this policy, so a property ratingCount reads
            // rating_count, and renaming a Kotlin property changes the key it reads.
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            // Every path begins with "/", so dropping a trailing slash from api_url keeps the
            // joined URL from having a double slash before v1.
            val adapter = RestAdapter.Builder()
                .setEndpoint(Guudjob.getInstance().getString(R.string.api_url).trimEnd('/'))
                .setClient(AuthorizedClient())
                .setConverter(GsonConverter(gson))
                .build()
            // The RestApi proxy is created once here and shared by every call.
            RestServices(adapter.create(RestApi::class.java))
        }

        // @JvmStatic lets Java code call RestServices.getInstance() without going through
        // Companion.
        @JvmStatic
        fun getInstance(): RestServices = services
    }
}
