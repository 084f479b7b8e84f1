/*
 * A survey reference with a profile id and with self-evaluation and anonymity flags.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SimpleSurveyEntity(
    val id: String?,
    val name: String?,
    val profileId: String?,
    val isSelfEvaluation: Boolean?,
    val anonymous: Boolean?
)
