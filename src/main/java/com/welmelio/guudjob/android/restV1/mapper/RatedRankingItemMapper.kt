/*
 * Builds RankingItem models from rated ranking entities, taking identity, name and avatar from the
 * nested user and the rating as the value.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.AddressFormatter
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.android.restV1.entity.RatedRankingItemEntity

class RatedRankingItemMapper {

	/**
	 * Resolved from the runtime class on first use and shared by every log call of this instance.
	 */
	private val logTag by lazy {
		this::class.java.simpleName
	}

	/**
	 * The optional rating argument is stored as absolutePosition. User id, first name and rating
	 * are required and throw when absent, while surname and the avatar URLs may be null.
	 */
	fun transform(item: RatedRankingItemEntity, rating: Int? = null) : RankingItem {
		val id = item.user?.id ?: throw Exception("missing user id")
		val name = item.user?.name?.let { AddressFormatter.createFullName(it, item.user?.surname) } ?: throw Exception("missing name")
		val avatar = item.user?.avatar
		val avatarUrlSmall = avatar?.urlSmall
		val avatarUrlMedium = avatar?.urlMedium
		val userRating = item.rating?: throw Exception("missing rating")

		return RankingItem(
			userId = id,
			name = name,
			thumbnail = avatarUrlSmall,
			picture = avatarUrlMedium,
			value = userRating,
			absolutePosition = rating,
		)
	}

	fun transform(items: List<RatedRankingItemEntity>): List<RankingItem> {
		val ratingItems = ArrayList<RankingItem>()
		// Entries that throw are logged and skipped; this path passes no position, so
		// absolutePosition stays null.
		items.forEach{
			val ratingItem = try {
				transform(it)
			} catch (e: Exception) {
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
