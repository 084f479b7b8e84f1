/*
 * Response model for a survey that nests SurveyBlockEntity blocks; all fields are nullable.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyEntity (
    val id: String?,
    val name: String?,
    val blocks: List<SurveyBlockEntity>?,
    val sendEmailToEmployee: Boolean?,
    val anonymous: Boolean?
)
