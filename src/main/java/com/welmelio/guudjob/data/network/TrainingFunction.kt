/*
 * Wraps TrainingResponseMapper as a function from GetTrainingNetworkResponse to Training, so the
 * training detail conversion can be supplied wherever that function type is expected.
 */
package com.welmelio.guudjob.data.network

import app.mapper.TrainingResponseMapper
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse

/**
 * Mapping function for training detail response.
 */
class TrainingFunction(private val mapper: TrainingResponseMapper) :
  (GetTrainingNetworkResponse) -> Training {

  override fun invoke(it: GetTrainingNetworkResponse): Training {
    return mapper.toTraining(it)
  }
}
