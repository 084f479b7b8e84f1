/*
 * Builds an ApiCallback that, when executed, loads page 1 of a user's rated ranking and turns it
 * into a PeldaNex of the meta configuration and the ranking items. Every restV1 failure is
 * forwarded to the method of the same name on that ApiCallback. A missing or unmappable meta
 * becomes onUnknownFailure, so the caller sees one result channel. Nothing is requested until
 * execute runs.
 */
package app.acknowledgement

import api.ApiCallback
import com.welmelio.guudjob.android.models.PeldaNex
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingItemMapper
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingMetaMapper
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

/** The job ranking (PeldaNex) of a user: its job and place, and the users of that job by rating. */
internal class RankingService(private val services: RestServices = RestServices.getInstance()) {

    fun fetchRanking(userId: String, limited: Boolean): ApiCallback<PeldaNex> = object : ApiCallback<PeldaNex>() {
        override fun execute() {
            // Kept because inside the anonymous interface object below, this refers to that
            // object, not to the ApiCallback.
            val callback = this
            services.getRatedRanking(userId, 1, object : IRatedRankingInterface {
                override fun onSuccess(response: RatedRankingResponse) {
                    val items = RatedRankingItemMapper().transform(response.items ?: emptyList())
                    // Items are mapped first, but without meta the call still ends in a failure
                    // and no PeldaNex is delivered.
                    val meta = response.meta ?: return callback.onUnknownFailure(Exception("missing meta"))
                    // A profile without company or address (e.g. after leaving its company) has no place.
                    val configuration = try {
                        // Any exception from the mapper is caught and reported, so the request
                        // never ends without a callback.
                        RatedRankingMetaMapper().transform(meta)
                    } catch (e: Exception) {
                        return callback.onUnknownFailure(e)
                    }
                    // A limited ranking keeps the first RankingRepository.LIMITED_ROWS items, e.g.
                    // ten items become three.
                    onSuccessAction(PeldaNex(configuration,
                        if (limited) items.take(RankingRepository.LIMITED_ROWS) else items))
                }
                // Each failure goes to the ApiCallback method of the same name, so the caller's
                // handling of network, auth, ban and mail confirmation stays as it is.
                override fun onNetworkFailure() = callback.onNetworkFailure()
                override fun onAuthenticationFailure() = callback.onAuthenticationFailure()
                override fun onForbiddenFailure() = callback.onForbiddenFailure()
                override fun onUserBanned() = callback.onUserBanned()
                override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                    callback.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
                override fun onUserNoLongerExists() = callback.onUserNoLongerExists()
                override fun onUnknownFailure(ex: Exception?) = callback.onUnknownFailure(ex)
            })
        }
    }
}
