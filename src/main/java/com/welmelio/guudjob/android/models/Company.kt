/*
 * A company with its rating summary, sponsor and sections.
 */
package com.welmelio.guudjob.android.models

data class Company(
    val id: String?,
    val name: String?,
    val avatar: Avatar?,
    val address: UserAddress?,
    val sponsor: Sponsor?,
    val premium: Boolean,
    val avgRate: Double,
    val ratesCount: Int,
    val placeId: String?,
    val profiles: List<Department>?
) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR = parcelCreator<Company>()
    }
}
