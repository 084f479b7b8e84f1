/*
 * The context of a ranking: the job and the address it covers.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatedRankingMetaEntity(
    val job: JobEntity?,
    val address: AddressEntity?
)
