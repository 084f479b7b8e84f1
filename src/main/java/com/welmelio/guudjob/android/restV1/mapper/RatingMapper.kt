package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import app.logging.DateParser
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.restV1.entity.AcknowledgementEntity
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity

/** Rating entities to the GenericRating family; list variants drop (and log) the items that fail. */
object RatingMapper {
    private val TAG = RatingMapper::class.java.simpleName

    fun transformAcknowledgement(entity: AcknowledgementEntity): GenericRating {
        val reason = entity.reason?.let { ReasonMapper().transform(it) }
        return Acknowledgement(reason?.image, reason).apply {
            id = entity.id ?: throw Exception("missing id")
            comment = entity.comment
            time = entity.createdAt?.let { DateParser.parse(it) }
            profile = entity.profile?.let { ProfileMapper().transformProfile(it) }
            ratingUser = entity.user?.let { UserMapper.transform(it) }
            ratedUserFullName = profile?.user?.fullName
            role = entity.role?.let { RoleEntityMapper().transformToDomain(it) }
        }
    }

    fun transformOpenRating(entity: OpenRatingEntity): OpenRating = OpenRating().apply {
        id = entity.id ?: throw Exception("missing id")
        value = entity.value ?: throw Exception("missing value")
        comment = entity.comment
        time = entity.createdAt?.let { DateParser.parse(it) }
        ratedUserFullName = entity.ratedUserName
        companyName = entity.company?.name
        companyAddress = entity.company?.address?.rawAddress
        ratingUser = entity.user?.let { UserMapper.transform(it) }
        ratingUserId = ratingUser?.id
        ratingUserName = ratingUser?.name
        ratingUserFullName = ratingUser?.fullName
        ratingUserThumbnailUrl = ratingUser?.thumbnailUrl
        likeId = entity.likesInfo?.myLikeId
        likeCount = entity.likesInfo?.likesCount ?: 0
    }

    fun transformOpenRatings(voidRates: List<OpenRatingEntity>?): List<OpenRating> =
        voidRates.orEmpty().mapNotNull { tryOrLog { transformOpenRating(it) } }

    fun transformRegularRatings(rates: List<RegularRatingEntity>): List<Rating> =
        rates.mapNotNull { entity ->
            tryOrLog {
                RegularRating().apply {
                    id = entity.id ?: throw Exception("missing id")
                    value = entity.value ?: throw Exception("missing value")
                    comment = entity.comment
                    time = entity.createdAt?.let { DateParser.parse(it) }
                    isPrivate = entity.isPrivate ?: false
                    profile = entity.profile?.let { ProfileMapper().transformProfile(it) }
                    ratingUser = entity.user?.let { UserMapper.transform(it) }
                    ratedUserFullName = profile?.user?.fullName
                    response = entity.response
                }
            }
        }

    private fun <T> tryOrLog(block: () -> T): T? =
        try {
            block()
        } catch (e: Exception) {
            CrashLogger.logError(TAG, e)
            null
        }
}
