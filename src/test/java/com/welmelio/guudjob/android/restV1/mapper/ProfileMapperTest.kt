/*
 * Checks ProfileMapper on fixed entity values: transformProfile turns a ProfileEntity's rating
 * fields into external and internal RatingInfo objects, and both createFrom…RatingConfiguration
 * methods must put each current-user rating id on its own side. Each test builds its own mapper,
 * and the helper sets only the rating-related constructor slots.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.JobEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProfileMapperTest {

    /**
     * Fills ProfileEntity by position, so the argument order must match its constructor. The
     * rating ids are "ext" and "int", the acknowledgement count is 3, and every other slot is
     * null.
     */
    private fun profile(externalAverage: Double?, externalCount: Int?, ratingCount: Int?, internalAverage: Double?) = ProfileEntity(
        "p1", null, null, null, null, null, null, null,
        externalAverage, externalCount, ratingCount, "ext", internalAverage, null, "int", 3
    )

    @Test
    fun ratingInfosNeedAnAverageAndTakeTheFirstCountGiven() {
        val mapper = ProfileMapper()
        // Average 4.5 with a null external count and a rating count of 12 gives RatingInfo(4.5,
        // 12, "ext"), so the count falls back to the second one. The internal average 3.0 has no
        // count and gets 0.
        with(mapper.transformProfile(profile(4.5, null, 12, 3.0))) {
            assertEquals(RatingInfo(4.5, 12, "ext"), externalRating)
            assertEquals(RatingInfo(3.0, 0, "int"), internalRating)
            assertEquals(3, acknowledgementCount)
        }
        // With both counts given, the external count 7 wins over 12.
        assertEquals(RatingInfo(4.5, 7, "ext"), mapper.transformProfile(profile(4.5, 7, 12, null)).externalRating)
        // Without an average, no RatingInfo is built even when counts are present.
        with(mapper.transformProfile(profile(null, 7, 12, null))) {
            assertNull(externalRating)
            assertNull(internalRating)
        }
    }

    @Test
    fun ratingConfigurationsKeepEachCurrentUserRatingOnItsOwnSide() {
        val user = UserEntity("u1", "Ana", null, null, null, null, null, null, null, null, null, null)
        val job = JobEntity("j1", "Cook")
        // The two entities differ only in the Int slot (1 against 0); the ids "int" and "ext" sit
        // in the same positions in both.
        val internal = ProfileMapper().createFromInternalRatingConfiguration(
            InternalRatingConfigurationEntity("p1", user, job, null, "link", 1, "int", "ext")
        )
        val regular = ProfileMapper().createFromRegularRatingConfiguration(
            RegularRatingConfigurationEntity("p1", user, job, null, "link", 0, "int", "ext")
        )
        for (profile in listOf(internal, regular)) {
            assertEquals("ext", profile.externalRating?.currentUserRatingId)
            assertEquals("int", profile.internalRating?.currentUserRatingId)
        }
    }
}
