package com.welmelio.guudjob.android.models

data class FreelanceProfession(val description: String?, val job: Job?, val location: UserAddress?, val profileId: String?)
