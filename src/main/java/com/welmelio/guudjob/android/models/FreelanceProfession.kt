/*
 * A freelance job with an optional description, location and profile id.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class FreelanceProfession(val description: String?, val job: Job?, val location: UserAddress?, val profileId: String?) : Serializable
