/*
 * A company with nested avatar, address, sponsor and rating summary. sections holds
 * DepartmentEntity items, which can point back to a company.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CompanyEntity(
    val id: String?,
    val name: String?,
    val avatar: AvatarEntity?,
    val address: AddressEntity?,
    val sponsor: SponsorEntity?,
    val premium: Boolean?,
    val avgRate: Double?,
    val ratesCount: Int?,
    val sections: List<DepartmentEntity>?
)
