/*
 * A user's profile at a job, company and section, with address, description, link, the internal
 * and external rating summaries and an acknowledgement count. Everything except id may be null,
 * and CREATOR makes it parcelable.
 */
package com.welmelio.guudjob.android.models

data class Profile(
    val id: String,
    val user: User?,
    val job: Job?,
    val company: Company?,
    val department: Department?,
    val address: UserAddress?,
    val description: String?,
    val link: String?,
    val externalRating: RatingInfo?,
    val internalRating: RatingInfo?,
    val acknowledgementCount: Int?
) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR = parcelCreator<Profile>()
    }
}
