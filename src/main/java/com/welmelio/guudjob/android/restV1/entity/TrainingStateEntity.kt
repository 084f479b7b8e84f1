/*
 * A training's state, as a code plus a test result.
 */
package com.welmelio.guudjob.android.restV1.entity

data class TrainingStateEntity(
    val code: Int?,
    val testResult: Double?
)
