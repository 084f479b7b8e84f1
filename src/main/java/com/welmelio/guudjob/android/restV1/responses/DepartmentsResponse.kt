package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class DepartmentsResponse(
    val company: CompanyEntity?
)
