/*
 * A survey summary; id and name may be null, the profile id may not.
 */
package com.welmelio.guudjob.android.models

data class SimpleSurvey(
    val id: String?,
    val name: String?,
    val profileId: String,
    val isSelfEvaluation: Boolean,
    val anonymous: Boolean
)
