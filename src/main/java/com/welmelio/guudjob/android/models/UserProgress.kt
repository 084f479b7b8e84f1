/*
 * Progress points, an optional description and a list of limits, starting at zero, null and empty.
 */
package com.welmelio.guudjob.android.models

class UserProgress {
    var points: Double = 0.0
    var description: String? = null
    var limits: List<Double> = emptyList()
}
