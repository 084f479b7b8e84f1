/*
 * A job held at a company, with an optional description and profile id.
 */
package com.welmelio.guudjob.android.models

data class EmployeeProfession(val job: Job?, val company: Company?, val description: String?, val profileId: String?)
