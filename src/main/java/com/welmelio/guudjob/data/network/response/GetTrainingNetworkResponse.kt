/*
 * Wraps one nullable training entity, so callers must check for null first.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.TrainingEntity

data class GetTrainingNetworkResponse(val training: TrainingEntity?)
