/*
 * Turns a profile progress entity into UserProgress. The average rate becomes the points, the
 * matching category's name becomes the description, and every category's minimum points become the
 * limits.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.UserProgress
import com.welmelio.guudjob.android.restV1.entity.ProfileCategoryEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity

class ProfileProgressMapper {

	fun transform(progress: ProfileProgressEntity) : UserProgress {
		val userProgress = UserProgress()
		val avgRate = progress.avgRate?: throw  Exception("missing avg rate")
		val categories = progress.category?: throw  Exception("missing category")

		userProgress.points = avgRate
		userProgress.description = getLevelForPoints(avgRate, categories).name
		userProgress.limits = getLimitsForPoints(categories)

		return userProgress
	}



	/**
	 * reduce starts from the first category and moves to each later one whose minPoints is at or
	 * below points. With minimums 0, 10, 20 and 15 points, the result is the 10 category. If none
	 * qualifies the first category stays, and an empty list makes reduce throw.
	 */
	private fun getLevelForPoints(points : Double, categories: List<ProfileCategoryEntity>) : ProfileCategoryEntity {

		return categories.reduce{ acc, category ->
			val minPoints = category.minPoints ?: throw Exception("missing min points")
			if (points >= minPoints) category else acc
		}

	}

	/**
	 * Any category without minPoints throws here, including the first one, which the reduce in
	 * getLevelForPoints does not read.
	 */
	private fun getLimitsForPoints(categories: List<ProfileCategoryEntity>) : List<Double> {
		return categories.map { it.minPoints ?: throw Exception("missing min points") }
	}


}
