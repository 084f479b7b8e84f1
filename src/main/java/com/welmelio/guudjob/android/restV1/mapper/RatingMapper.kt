/*
 * Maps three kinds of rating entity to rating models. Each field copy does one of three things: it
 * throws when an id or value is missing, it defaults text to empty and counts to zero, or it
 * leaves optional data null. The list mappers run every item through tryOrLog, so a throw affects
 * only that item. transformAcknowledgement lets its throw reach the caller. Nested data goes
 * through UserMapper, ProfileMapper, ReasonMapper and RoleEntityMapper, and a rating user without
 * an id throws just like a missing rating id.
 */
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
import com.welmelio.guudjob.android.restV1.entity.UserEntity

/** Rating entities to the GenericRating family; list variants drop (and log) the items that fail. */
object RatingMapper {
    /**
     * Log tag for the failures that tryOrLog swallows.
     */
    private val TAG = RatingMapper::class.java.simpleName

    /**
     * Unguarded, so a missing id or a user entity without an id throws to the caller. The reason
     * is mapped first because the constructor needs both its image and the reason; both are null
     * when the entity has no reason.
     */
    fun transformAcknowledgement(entity: AcknowledgementEntity): GenericRating {
        val reason = entity.reason?.let { ReasonMapper().transform(it) }
        return Acknowledgement(reason?.image, reason).apply {
            id = entity.id ?: throw Exception("missing id")
            comment = entity.comment.orEmpty()
            time = entity.createdAt?.let { DateParser.parse(it) }
            profile = entity.profile?.let { ProfileMapper().transformProfile(it) }
            // Depends on the profile set just above; it is empty when there is no profile or no
            // user.
            ratedUserFullName = profile?.user?.fullName.orEmpty()
            role = entity.role?.let { RoleEntityMapper().transformToDomain(it) }
            response = entity.response
            likeId = entity.likesInfo?.myLikeId
            likeCount = entity.likesInfo?.likesCount ?: 0
            setRatingUser(entity.user)
        }
    }

    fun transformOpenRating(entity: OpenRatingEntity): OpenRating = OpenRating().apply {
        id = entity.id ?: throw Exception("missing id")
        value = entity.value ?: throw Exception("missing value")
        comment = entity.comment.orEmpty()
        time = entity.createdAt?.let { DateParser.parse(it) }
        ratedUserFullName = entity.ratedUserName.orEmpty()
        companyName = entity.company?.name
        companyAddress = entity.company?.address?.rawAddress
        setRatingUser(entity.user)
        // Runs after setRatingUser, so these copies reflect the entity's user when one is present.
        ratingUserId = ratingUser.id
        ratingUserName = ratingUser.name.orEmpty()
        ratingUserFullName = ratingUser.fullName
        ratingUserThumbnailUrl = ratingUser.thumbnailUrl
        likeId = entity.likesInfo?.myLikeId
        likeCount = entity.likesInfo?.likesCount ?: 0
    }

    /**
     * Example: three entities where the second lacks a value give two ratings and one logged
     * exception; a null list gives an empty result.
     */
    fun transformOpenRatings(voidRates: List<OpenRatingEntity>?): List<OpenRating> =
        voidRates.orEmpty().mapNotNull { tryOrLog { transformOpenRating(it) } }

    fun transformRegularRatings(rates: List<RegularRatingEntity>): List<Rating> =
        rates.mapNotNull { entity ->
            tryOrLog {
                RegularRating().apply {
                    id = entity.id ?: throw Exception("missing id")
                    value = entity.value ?: throw Exception("missing value")
                    comment = entity.comment.orEmpty()
                    time = entity.createdAt?.let { DateParser.parse(it) }
                    isPrivate = entity.isPrivate ?: false
                    profile = entity.profile?.let { ProfileMapper().transformProfile(it) }
                    // Reads the profile assigned just above, so these two lines must stay in this
                    // order.
                    ratedUserFullName = profile?.user?.fullName.orEmpty()
                    response = entity.response
                    likeId = entity.likesInfo?.myLikeId
                    likeCount = entity.likesInfo?.likesCount ?: 0
                    setRatingUser(entity.user)
                }
            }
        }

    /**
     * A null user leaves ratingUser untouched.
     */
    private fun GenericRating.setRatingUser(user: UserEntity?) {
        user?.let { ratingUser = UserMapper.transform(it) }
    }

    /**
     * Catches Exception only, so Errors still propagate; a caught failure returns null, which
     * mapNotNull then drops.
     */
    private fun <T> tryOrLog(block: () -> T): T? =
        try {
            block()
        } catch (e: Exception) {
            CrashLogger.logError(TAG, e)
            null
        }
}
