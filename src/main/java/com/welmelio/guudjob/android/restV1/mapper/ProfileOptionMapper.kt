/*
 * Maps profile option entities to ProfileOption models, dropping entries that cannot be converted.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity

class ProfileOptionMapper {

	/**
	 * Only the id is required. The rating type is converted to Int before RatingTypeMapper sees
	 * it, and editable defaults to false.
	 */
	private fun transformOption(item : ProfileOptionEntity) : ProfileOption {
		val id = item.id ?: throw Exception("missing id")
		val jobName = item.job?.name
		val ratingType = item.ratingType?.toInt()?.let { RatingTypeMapper().transform(it) }
		val editable = item.editable ?: false

		return ProfileOption(
			profileId = id,
			jobName = jobName,
			ratingType = ratingType,
			editable = editable
		)


	}

	fun transform(options: List<ProfileOptionEntity>) : List<ProfileOption>{
		val profileOptions = ArrayList<ProfileOption>()
		// A failing entry is logged with CrashLogger and left out, so the result can be shorter
		// than the input and a missing id does not abort the batch.
		options.forEach {
			val option = try {
				transformOption(it)
			} catch (e : Exception) {
				CrashLogger.logError(TAG, e)
				null
			}

			if (option != null) {
				profileOptions.add(option)
			}
		}

		return profileOptions
	}

	private companion object {
		private val TAG = ProfileOptionMapper::class.java.simpleName
	}


}
