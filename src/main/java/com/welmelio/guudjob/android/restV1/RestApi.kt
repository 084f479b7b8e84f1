/*
 * Declares every endpoint of the v1 API as an asynchronous Retrofit-1 method. The last parameter
 * is a Callback that receives the parsed response or the error, and the method itself returns
 * nothing. RestServices builds this interface once and gives each call a callback, usually one
 * that wraps a screen listener. Path values fill the {name} slots, @Query values form the query
 * string, and @Field values form a URL-encoded body under nested keys such as rate[value].
 * Retrofit 1 leaves out null queries, fields and headers, and several endpoints below rely on that
 * to send only some values.
 */
package com.welmelio.guudjob.android.restV1

import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.responses.*
import app.acknowledgement.ProfileRatingLoader
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import retrofit.Callback
import retrofit.http.*
import retrofit.mime.MultipartTypedOutput

/**
 * Retrofit-1 service behind [RestServices]. Paths are relative to R.string.api_url (its trailing "/"
 * dropped). Request fields are form-encoded; JSON bodies use lower_case_with_underscores names of the
 * entity/response properties (e.g. `nextPage` -> `next_page`). Endpoints without content answer `{}`.
 * Every call carries the same `Authorization: Bearer …` header as the Retrofit-2 API.
 */
interface RestApi {
    // acknowledgements (internal recognitions)
    @GET("/v1/profiles/{profile_id}/internal_recognitions/configuration")
    fun getAcknowledgementConfiguration(@Path("profile_id") profileId: String, cb: Callback<AcknowledgementConfigurationResponse>)

    /**
     * The id fills the path slot and is URL-encoded by Retrofit; the reply is parsed by the Gson
     * converter set in RestServices.
     */
    @GET("/v1/internal_recognitions/{id}")
    fun getAcknowledgement(@Path("id") ackId: String, cb: Callback<AcknowledgementResponse>)

    /**
     * All four internal_recognition fields are required; role is an Int and goes as its decimal
     * text, so 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST("/v1/internal_recognitions")
    fun createAcknowledgement(
        @Field("internal_recognition[profile_id]") profileId: String,
        @Field("internal_recognition[role]") role: Int,
        @Field("internal_recognition[reason_id]") reasonId: String,
        @Field("internal_recognition[comment]") comment: String,
        cb: Callback<CreateAckResponse>
    )

    /**
     * Fetches the questions of one acknowledgement; the answers go back with the same id through
     * answerAcknowledgementQuestions.
     */
    @GET("/v1/internal_recognitions/{id}/questions")
    fun getAcknowledgementQuestions(@Path("id") ackId: String, cb: Callback<acknowledgement.AcknowledgementQuestionsResponse>)

    /**
     * FieldMap sends each map entry as its own form field, and RestServices has already turned
     * question ids into answers[id] keys, so a map of q1 to yes goes as answers[q1]=yes.
     */
    @FormUrlEncoded
    @POST("/v1/internal_recognitions/{id}/answers")
    fun answerAcknowledgementQuestions(@Path("id") ackId: String, @FieldMap answers: Map<String, String>, cb: Callback<EmptyResponse>)

    /**
     * One page of a profile's acknowledgements; getUserAcknowledgements gives the same list shape
     * keyed by user.
     */
    @GET("/v1/profiles/{profile_id}/internal_recognitions")
    fun getAcknowledgements(@Path("profile_id") profileId: String, @Query("page") page: Int, cb: Callback<AcknowledgementsResponse>)

    // chats
    @GET("/v1/chats/{chat_id}")
    fun getChatById(@Path("chat_id") chatId: String, cb: Callback<ChatResponse>)

    /**
     * Pages the signed-in user's chats; RestServices passes its offset argument as this page
     * number.
     */
    @GET("/v1/chats")
    fun getChats(@Query("page") page: Int, cb: Callback<ChatListResponse>)

    /**
     * One page of a chat's messages, with the offset passed as the page number in the same way.
     */
    @GET("/v1/chats/{chat_id}/messages")
    fun getMessagesForChat(@Path("chat_id") chatId: String, @Query("page") page: Int, cb: Callback<ChatMessageListResponse>)

    /**
     * No chat id is sent; the message is addressed by user_id alone, and the answer is empty.
     */
    @FormUrlEncoded
    @POST("/v1/chats/messages")
    fun sendMessage(@Field("message[user_id]") userId: String, @Field("message[text]") text: String, cb: Callback<EmptyResponse>)

    // user and home
    @GET("/v1/users/me/available_global_products")
    fun getAvailableGlobalProducts(cb: Callback<GetAvailableGlobalProductsResponse>)

    /**
     * Answers with an entity class rather than a restV1 response class; its JSON keys are still
     * read under the underscore naming policy.
     */
    @GET("/v1/users/me/home_configuration")
    fun getHomeConfiguration(cb: Callback<HomeConfigurationEntity>)

    @GET("/v1/users/me/sidebar")
    fun getSidebar(cb: Callback<SidebarResponse>)

    /**
     * Takes no parameters; the counts come back in GetAlertCountsUnseenResponse.
     */
    @GET("/v1/users/me/alert_counts_unseen")
    fun getAlertCountsUnseen(cb: Callback<GetAlertCountsUnseenResponse>)

    @GET("/v1/splash_image")
    fun getSplashImage(cb: Callback<GetSplashImageResponse>)

    @GET("/v1/timeline")
    fun getTimeline(@Query("page") page: Int, cb: Callback<TimelineResponse>)

    /**
     * Its response type sits in the app.acknowledgement package, and RestServices hands it a raw
     * Callback without a wrapper.
     */
    @GET("/v1/notifications")
    fun getNotifications(@Query("page") page: Int, cb: Callback<app.acknowledgement.NotificationsResponse>)

    /**
     * A user by id; getUserId further down goes from a profile id to a user id.
     */
    @GET("/v1/users/{user_id}")
    fun getUser(@Path("user_id") userId: String, cb: Callback<UserResponse>)

    /**
     * The same user path with /edit appended, answering with a different response type than
     * getUser.
     */
    @GET("/v1/users/{user_id}/edit")
    fun getEditUserInfo(@Path("user_id") userId: String, cb: Callback<EditUserInfoResponse>)

    /** Multipart fields user[name], user[surname], user[phone], user[locale], user[country], user[os], user[avatar_attributes][file]. */
    @PUT("/v1/users/me")
    fun updateUser(@Body multipart: MultipartTypedOutput, cb: Callback<EmptyResponse>)

    @GET("/v1/users/me/profiles")
    fun getProfileOptions(cb: Callback<ProfileOptionsResponse>)

    /** The jobs a new profession may take. */
    @GET("/v1/jobs")
    fun getJobs(cb: Callback<JobsResponse>)

    /** kind: 1 rater, 2 rated (UserKindMapper). */
    @FormUrlEncoded
    @PUT("/v1/users/me/kind")
    fun updateUserKind(@Field("user[kind]") kind: Int, cb: Callback<EmptyResponse>)

    /** Closes the account; only the signed-in user's own id (or "me") is accepted. */
    @DELETE("/v1/users/{user_id}")
    fun deleteUser(@Path("user_id") userId: String, cb: Callback<EmptyResponse>)

    /**
     * Doubles go into the query as Java's decimal text, for example 40.5 and -3.7.
     */
    @GET("/v1/geofences")
    fun getGeofences(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double, cb: Callback<GeofencesResponse>)

    /** ids: the triggered geofence ids, comma-separated. */
    @FormUrlEncoded
    @POST("/v1/geofences/triggered")
    fun sendTriggeredGeofences(@Field("ids") ids: String, @Field("latitude") latitude: Double, @Field("longitude") longitude: Double, @Field("accuracy") accuracy: Float, cb: Callback<EmptyResponse>)

    // companies, departments (sections), profiles
    @GET("/v1/main_companies/{main_company_id}")
    fun getMainCompany(@Path("main_company_id") mainCompanyId: String, cb: Callback<MainCompanyResponse>)

    /**
     * A company by id; getCompanyOptions, getDepartments, getCompanyProfiles and
     * getOpenRatingsForCompany fill the same company_id slot.
     */
    @GET("/v1/companies/{company_id}")
    fun getCompany(@Path("company_id") companyId: String, cb: Callback<CompanyResponse>)

    @GET("/v1/companies/{company_id}/options")
    fun getCompanyOptions(@Path("company_id") companyId: String, cb: Callback<CheckCompanyOptionsResponse>)

    @GET("/v1/companies/{company_id}/sections")
    fun getDepartments(@Path("company_id") companyId: String, cb: Callback<DepartmentsResponse>)

    /**
     * A null filter leaves out the name query entirely rather than sending it empty.
     */
    @GET("/v1/companies/{company_id}/profiles")
    fun getCompanyProfiles(@Path("company_id") companyId: String, @Query("name") filter: String?, @Query("page") page: Int, cb: Callback<ProfilesResponse>)

    /**
     * Open ratings live under void_rates on the server; createOpenRating below posts them and
     * getOpenRating reads one back.
     */
    @GET("/v1/companies/{company_id}/void_rates")
    fun getOpenRatingsForCompany(@Path("company_id") companyId: String, @Query("page") page: Int, cb: Callback<OpenRatingsResponse>)

    @GET("/v1/sections/{section_id}")
    fun getDepartment(@Path("section_id") departmentId: String, cb: Callback<DepartmentResponse>)

    /**
     * Answers straight into the DepartmentDetailOptions model, with no response wrapper.
     */
    @GET("/v1/sections/{section_id}/options")
    fun getDepartmentOptions(@Path("section_id") departmentId: String, cb: Callback<DepartmentDetailOptions>)

    /**
     * Lists a department's subsections, whose ids can narrow getDepartmentProfiles.
     */
    @GET("/v1/sections/{section_id}/subsections")
    fun getSubsections(@Path("section_id") departmentId: String, cb: Callback<SubsectionsResponse>)

    /**
     * A null subsectionId leaves out subsection_id, so only the department id and page are sent.
     */
    @GET("/v1/sections/{section_id}/profiles")
    fun getDepartmentProfiles(@Path("section_id") departmentId: String, @Query("subsection_id") subsectionId: String?, @Query("page") page: Int, cb: Callback<ProfilesResponse>)

    /**
     * Every query here is nullable and each null one is left out, so text alone, coordinates alone
     * or both may be sent.
     */
    @GET("/v1/search/companies")
    fun searchCompanies(@Query("text") text: String?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, cb: Callback<CompanySearchResponse>)

    /**
     * RestServices sets cacheControl to no-cache when the cache is to be skipped and to null
     * otherwise, which sends no Cache-Control header.
     */
    @GET("/v1/search/users")
    fun searchUsers(@Query("text") text: String?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, @Header("Cache-Control") cacheControl: String?, cb: Callback<UserSearchResponse>)

    /**
     * A profile by id; the rating, ranking and progress calls below take the same profile id.
     */
    @GET("/v1/profiles/{profile_id}")
    fun getProfile(@Path("profile_id") profileId: String, cb: Callback<ProfileResponse>)

    /**
     * Answers into ProfileProgressEntity, an entity class rather than a response class.
     */
    @GET("/v1/profiles/{profile_id}/progress")
    fun getProfileProgress(@Path("profile_id") profileId: String, cb: Callback<ProfileProgressEntity>)

    /**
     * Takes a profile id and answers with a user id in GetUserIdResponse.
     */
    @GET("/v1/profiles/{profile_id}/get_user_id")
    fun getUserId(@Path("profile_id") profileId: String, cb: Callback<GetUserIdResponse>)

    /**
     * Creates an employee profile from a job id and a place id; a null description is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("/v1/profiles/employee")
    fun createEmployeeProfession(@Field("profile[job_id]") jobId: String, @Field("profile[place_id]") placeId: String, @Field("profile[description]") description: String?, cb: Callback<EmptyResponse>)

    /**
     * Acts on an existing profile; placeId may be null, and it is then not sent.
     */
    @FormUrlEncoded
    @POST("/v1/profiles/{profile_id}/to_employee")
    fun toEmployeeProfession(@Path("profile_id") profileId: String, @Field("profile[place_id]") placeId: String?, cb: Callback<EmptyResponse>)

    /**
     * Unlike the employee form, a freelance profile takes an address given as coordinates plus raw
     * text under profile[address][...].
     */
    @FormUrlEncoded
    @POST("/v1/profiles/freelance")
    fun createFreelanceProfession(
        @Field("profile[job_id]") jobId: String,
        @Field("profile[address][latitude]") latitude: Double,
        @Field("profile[address][longitude]") longitude: Double,
        @Field("profile[address][raw_address]") rawAddress: String,
        @Field("profile[description]") description: String?,
        cb: Callback<EmptyResponse>
    )

    /** Only the fields sent (non-null) are changed. */
    @FormUrlEncoded
    @PUT("/v1/profiles/{profile_id}/freelance")
    fun editFreelanceProfession(
        @Path("profile_id") profileId: String,
        @Field("profile[address][latitude]") latitude: Double?,
        @Field("profile[address][longitude]") longitude: Double?,
        @Field("profile[address][raw_address]") rawAddress: String?,
        @Field("profile[description]") description: String?,
        cb: Callback<EmptyResponse>
    )

    /**
     * Sends nothing but the profile id in the path.
     */
    @POST("/v1/profiles/{profile_id}/leave_company")
    fun leaveCompany(@Path("profile_id") profileId: String, cb: Callback<EmptyResponse>)

    /**
     * Deletes one profile; deleteUser removes the whole account.
     */
    @DELETE("/v1/profiles/{profile_id}")
    fun deleteProfile(@Path("profile_id") profileId: String, cb: Callback<EmptyResponse>)

    // ratings
    /** kind: can_rate (regular), can_internal_rate, can_acknowledge. */
    @GET("/v1/profiles/{profile_id}/{kind}")
    fun canRate(@Path("profile_id") profileId: String, @Path("kind") kind: String, cb: Callback<CanRateResponse>)

    /**
     * Regular rating settings for a profile; the internal rating settings use the internal_rates
     * path below.
     */
    @GET("/v1/profiles/{profile_id}/rates/configuration")
    fun getRegularRatingConfiguration(@Path("profile_id") profileId: String, cb: Callback<RegularRatingConfigurationResponse>)

    @GET("/v1/profiles/{profile_id}/internal_rates/configuration")
    fun getInternalRatingConfiguration(@Path("profile_id") profileId: String, cb: Callback<InternalRatingConfigurationResponse>)

    /**
     * isPrivate goes as the text true or false, value as decimal text, and a null comment is left
     * out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/v1/internal_rates")
    fun createInternalRating(
        @Field("internal_rate[profile_id]") profileId: String,
        @Field("internal_rate[value]") value: Int,
        @Field("internal_rate[comment]") comment: String?,
        @Field("internal_rate[private]") isPrivate: Boolean,
        cb: Callback<CreateInternalRatingResponse>
    )

    /**
     * The same field set as createInternalRating under rate[...]; its response type lives in the
     * rating creation UI package.
     */
    @FormUrlEncoded
    @POST("/v1/rates")
    fun createRegularRating(
        @Field("rate[profile_id]") profileId: String,
        @Field("rate[value]") value: Int,
        @Field("rate[comment]") comment: String?,
        @Field("rate[private]") isPrivate: Boolean,
        cb: Callback<com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingResponse>
    )

    /** Either company_id or the place fields are sent. */
    @FormUrlEncoded
    @POST("/v1/void_rates")
    fun createOpenRating(
        @Field("void_rate[rated_user_name]") ratedUserName: String,
        @Field("void_rate[comment]") comment: String,
        @Field("void_rate[value]") rating: Int,
        @Field("void_rate[company_id]") companyId: String?,
        @Field("place[place_id]") placeId: String?,
        @Field("place[name]") placeName: String?,
        @Field("place[address]") placeAddress: String?,
        @Field("place[latitude]") placeLatitude: Double?,
        @Field("place[longitude]") placeLongitude: Double?,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?,
        cb: Callback<CreateOpenRatingResponse>
    )

    /**
     * Reads back one open rating by id.
     */
    @GET("/v1/void_rates/{id}")
    fun getOpenRating(@Path("id") ratingId: String, cb: Callback<GetOpenRatingResponse>)

    /** ratingType: rates, internal_rates, void_rates, internal_recognitions. */
    @FormUrlEncoded
    @POST("/v1/{rating_type}/{id}/likes")
    fun likeRating(@Path("rating_type") ratingType: String, @Path("id") ratingId: String, @Field("like[value]") value: Int, cb: Callback<LikeRatingResponse>)

    /**
     * Unliking uses the like's own id, not the rating type and rating id used to like.
     */
    @DELETE("/v1/likes/{like_id}")
    fun unlikeRating(@Path("like_id") likeId: String, cb: Callback<LikeRatingResponse>)

    // rating lists (pages of `{rates, pagination}`; internal rates come in the regular rates' shape) and replies
    @GET("/v1/profiles/{profile_id}/rates")
    fun getProfileRatings(@Path("profile_id") profileId: String, @Query("page") page: Int, cb: Callback<GetRatesNetworkResponse>)

    /**
     * The same path as getProfileRatings with internal_rates in place of rates, filling the same
     * response type.
     */
    @GET("/v1/profiles/{profile_id}/internal_rates")
    fun getProfileInternalRatings(@Path("profile_id") profileId: String, @Query("page") page: Int, cb: Callback<GetRatesNetworkResponse>)

    /**
     * Ratings listed per user rather than per profile.
     */
    @GET("/v1/users/{user_id}/rates")
    fun getUserRatings(@Path("user_id") userId: String, @Query("page") page: Int, cb: Callback<GetRatesNetworkResponse>)

    /**
     * Uses the same AcknowledgementsResponse as the per-profile getAcknowledgements.
     */
    @GET("/v1/users/{user_id}/internal_recognitions")
    fun getUserAcknowledgements(@Path("user_id") userId: String, @Query("page") page: Int, cb: Callback<AcknowledgementsResponse>)

    /**
     * Regular and internal rating details share ProfileRatingLoader.RatingDetailResponse and
     * differ only in the path.
     */
    @GET("/v1/rates/{id}")
    fun getRegularRating(@Path("id") ratingId: String, cb: Callback<ProfileRatingLoader.RatingDetailResponse>)

    @GET("/v1/internal_rates/{id}")
    fun getInternalRating(@Path("id") ratingId: String, cb: Callback<ProfileRatingLoader.RatingDetailResponse>)

    /** ratingType as for likes; the consent goes only with replies to profile ratings. */
    @FormUrlEncoded
    @POST("/v1/{rating_type}/{id}/replies")
    fun replyRating(@Path("rating_type") ratingType: String, @Path("id") ratingId: String, @Field("reply[comment]") comment: String,
                    @Field("reply[profile_consent]") profileConsent: Boolean?, cb: Callback<EmptyResponse>)

    /**
     * profile_id is a query here, not a path part, and it is always sent because it is non-null.
     */
    @GET("/v1/rankings/rated")
    fun getRatedRanking(@Query("profile_id") profileId: String, @Query("page") page: Int, cb: Callback<RatedRankingResponse>)

    /**
     * No profile or user is given; only the page is sent.
     */
    @GET("/v1/rankings/raters")
    fun getRaterRanking(@Query("page") page: Int, cb: Callback<RaterRankingResponse>)

    /**
     * Invites a user by id with a value and a comment; its answer type is shared with
     * createInternalInvitation.
     */
    @FormUrlEncoded
    @POST("/v1/users/{user_id}/internal_invitations")
    fun inviteUser(@Path("user_id") userId: String, @Field("internal_invitation[value]") value: Int, @Field("internal_invitation[comment]") comment: String, cb: Callback<InternalInvitationResponse>)

    /**
     * Invites by e-mail address for a profile, with the same InternalInvitationResponse as
     * inviteUser.
     */
    @FormUrlEncoded
    @POST("/v1/internal_invitations")
    fun createInternalInvitation(@Field("internal_invitation[profile_id]") profileId: String, @Field("internal_invitation[email]") email: String, cb: Callback<InternalInvitationResponse>)

    @GET("/v1/users/me/should_show_glovo_screen")
    fun shouldShowGlovoScreen(cb: Callback<ShouldShowGlovoScreenResponse>)

    // ideas and suggestions (multipart: idea[title], idea[content], idea[room_id], idea[image], idea[video_tmp];
    // suggestion[title], suggestion[content], suggestion[suggestion_category_id], suggestion[confidential], suggestion[image])
    @POST("/v1/ideas")
    fun createIdea(@Body multipart: MultipartTypedOutput, cb: Callback<EmptyResponse>)

    /**
     * Takes the idea fields listed above, sent with PUT to the idea's own path.
     */
    @PUT("/v1/ideas/{idea_id}")
    fun updateIdea(@Path("idea_id") ideaId: String, @Body multipart: MultipartTypedOutput, cb: Callback<EmptyResponse>)

    @POST("/v1/suggestions")
    fun createSuggestion(@Body multipart: MultipartTypedOutput, cb: Callback<EmptyResponse>)
}
