/*
 * Turns user search results into display models with capitalised full names, ratings hidden when
 * the count is zero, and an optional distance in meters from a given origin. One calculator built
 * from the origin is shared by all results, and a result missing its user id or name throws and
 * fails the whole list.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.extensions.isNullOrEmpty
import app.logging.DistanceSource
import app.logging.OriginDistanceCalculator
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity
import org.apache.commons.lang3.text.WordUtils.capitalizeFully

class UserSearchResultMapper {

    /**
     * capitalizeFully lowercases each word and uppercases its first letter, so name "jOHN" with
     * surname "DOE" gives "John Doe", and an empty or null surname gives just "John".
     */
    private fun createFullName(name: String?, surname: String?): String {
        if (name.isNullOrEmpty()) throw Exception("missing user name")

        return if (surname.isNullOrEmpty()) {
            capitalizeFully(name)
        } else {
            "${capitalizeFully(name)} ${capitalizeFully(surname)}"
        }
    }

    fun transform(results: List<UserSearchResultEntity>, origin: Pair<Double, Double>?): List<UserSearchResult> {

        val distanceSource: DistanceSource? = origin?.let { (lat, lon) ->
            OriginDistanceCalculator(lat, lon)
        }

        // Distance is null when no origin was given or the result has no address.
        return results.map { userSearchResult ->
            UserSearchResult(
                userId = userSearchResult.userId ?: throw Exception("missing user id"),
                userPicture = userSearchResult.userAvatar?.let { AvatarMapper.transform(it) }?.smallUrl,
                userName = createFullName(userSearchResult.userName, userSearchResult.userSurname),
                jobName =  userSearchResult.jobName,
                companyName = userSearchResult.companyName,
                // a count of zero hides the average and the count; a missing count does not
                ratingAverage = userSearchResult.profileAvg.takeIf {
                    userSearchResult.profileRatingsCount != 0
                },
                ratingCount = userSearchResult.profileRatingsCount.takeIf {
                    userSearchResult.profileRatingsCount != 0
                },
                distanceInMeters =
                    userSearchResult.address?.let { address ->
                        distanceSource?.distanceMetersTo(address.latitude to address.longitude)
                    }
            )
        }
    }
}
