/*
 * Builds RankingItem models from rater ranking entities, where id, name and avatar sit directly on
 * the entity and total points become the value.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.AddressFormatter
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.android.restV1.entity.RaterRankingItemEntity

class RaterRankingItemMapper {

	private val logTag by lazy {
		this::class.java.simpleName
	}

	/**
	 * Id, first name and total points are required; the rating argument fills absolutePosition and
	 * defaults to null.
	 */
	fun transform(item: RaterRankingItemEntity, rating: Int? = null) : RankingItem {
		val id = item.id ?: throw Exception("missing id")
		val name = item.name?.let { AddressFormatter.createFullName(it, item.surname) } ?: throw Exception("missing name")
		val avatar = item.avatar
		val avatarUrlSmall = avatar?.urlSmall
		val avatarUrlMedium = avatar?.urlMedium
		val totalPoints = item.totalPoints ?: throw Exception("missing total points")

		return RankingItem(
			userId = id,
			name = name,
			thumbnail = avatarUrlSmall,
			picture = avatarUrlMedium,
			value = totalPoints,
			absolutePosition = rating,
		)
	}

	fun transform(items: List<RaterRankingItemEntity>): List<RankingItem> {
		val ratingItems = ArrayList<RankingItem>()
		// Each entry is converted on its own: failures are logged under the class name and
		// dropped, and the remaining entries keep their order.
		items.forEach {
			val ratingItem = try {
				transform(it)
			} catch (e: Exception){
				CrashLogger.logError(logTag, e)
				null
			}
			if (ratingItem != null) {
				ratingItems.add(ratingItem)
			}
		}
		return ratingItems
	}


}
