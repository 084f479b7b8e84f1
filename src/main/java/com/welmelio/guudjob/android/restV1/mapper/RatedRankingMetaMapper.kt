/*
 * Converts ranking meta into a PeldaNexConfiguration holding a job and an address, both mapped
 * through the shared mappers; if either is missing the call throws instead of returning a partial
 * configuration.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.PeldaNexConfiguration
import com.welmelio.guudjob.android.restV1.entity.RatedRankingMetaEntity

class RatedRankingMetaMapper {
	fun transform(meta: RatedRankingMetaEntity) : PeldaNexConfiguration {
		val job = meta.job?.let { JobMapper.transform(it) } ?: throw Exception("missing job")
		val address = meta.address?.let { AddressMapper.transformToModel(it) } ?: throw Exception("missing address")

		return PeldaNexConfiguration(
			job = job,
			address = address
		)
	}
}
