/*
 * Derives a RatingDetailConfiguration from a configuration entity and the company type, choosing
 * the reply mode and defaulting chat and like to false when absent.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.RatingReplyMode
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

class RatingDetailConfigurationMapper {

	private companion object {
		private const val ADMIN_TYPE_IS_ADMIN = 1

	}

	fun transform(configuration: RatingDetailConfigurationEntity, companyType: Int) : RatingDetailConfiguration {
		val replyMode = configuration.canReply?.let { createReplyMode(it, companyType) } ?: RatingReplyMode.NO_REPLY
		val chat = configuration.chatEnabled ?: false
		val like = configuration.likeEnabled ?: false

		return RatingDetailConfiguration(
			replyMode = replyMode,
			canChat = chat,
			canLike = like,
		)

	}


	/**
	 * A null or false canReply gives NO_REPLY. If canReply is true, companyType 1 gives
	 * MAIN_COMPANY_REPLY and any other type gives REGULAR_REPLY, so true with type 2 yields
	 * REGULAR_REPLY.
	 */
	private fun createReplyMode(canReply: Boolean, companyType : Int) : RatingReplyMode {
		return if (canReply) {
			if (companyType == ADMIN_TYPE_IS_ADMIN) RatingReplyMode.MAIN_COMPANY_REPLY else RatingReplyMode.REGULAR_REPLY
		} else {
			RatingReplyMode.NO_REPLY
		}
	}
}
