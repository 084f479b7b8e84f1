/*
 * A training's status code and test result, either of which may be absent.
 */
package com.welmelio.guudjob.android.models

data class TrainingState(val code: Int?, val testResult: Double?)
