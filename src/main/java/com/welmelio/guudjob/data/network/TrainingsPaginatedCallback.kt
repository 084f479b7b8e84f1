/*
 * Handles the trainings list call: a successful response with a body is converted by the injected
 * TrainingsPaginatedMapper into a paginated result for GetTrainingsCallback.onSuccess, and all
 * other results call onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.TrainingsPaginatedMapper
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the trainings request.
 */
class TrainingsPaginatedCallback(
  private val mapper: TrainingsPaginatedMapper,
  private val callback: GetTrainingsCallback
) : Callback<GetTrainingsNetworkResponse> {
  override fun onResponse(
    call: Call<GetTrainingsNetworkResponse>,
    response: Response<GetTrainingsNetworkResponse>
  ) {
    // A 2xx status with an empty body also falls through to onError, which keeps the assertion
    // below from throwing.
    if (response.isSuccessful && response.body() != null) {
      val paginatedTrainingResponse = mapper.toTrainingsPaginated(
          response.body()!!
      )
      callback.onSuccess(paginatedTrainingResponse)
    } else {
      callback.onError()
    }
  }

  override fun onFailure(call: Call<GetTrainingsNetworkResponse>, t: Throwable) {
    callback.onError()
  }
}
