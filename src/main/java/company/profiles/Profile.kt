package company.profiles

import com.welmelio.guudjob.android.models.Avatar

/** A profile as the paged profile lists show it (SimpleProfileMapper builds it). */
data class Profile(val id: String, val fullName: String?, val avatar: Avatar?)
