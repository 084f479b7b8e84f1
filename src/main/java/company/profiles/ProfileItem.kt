package company.profiles

/** One employee row of a company or department list; rating is the external average, if any. */
data class ProfileItem(
    val id: String,
    val name: String?,
    val fullName: String?,
    val thumbnailUrl: String?,
    val job: String?,
    val rating: Double?
)
