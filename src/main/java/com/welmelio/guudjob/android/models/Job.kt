/*
 * A job with id and name; Serializable so it can sit inside Serializable models such as
 * FreelanceProfession.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Job(val id: String, val name: String) : Serializable
