package com.welmelio.guudjob.data.network

import app.mapper.BlockQuestionMapper
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.data.network.response.GetBlockQuestionNetworkResponse

/**
 * Function to extract the question from the block question response.
 */
class BlockQuestionFunction(private val mapper: BlockQuestionMapper) : (GetBlockQuestionNetworkResponse) -> BlockQuestion {
  /**
   * Requires a question in the response, because a null question throws NullPointerException
   * instead of mapping.
   */
  override fun invoke(it: GetBlockQuestionNetworkResponse): BlockQuestion =
      mapper.toBlockQuestion(it.question!!)
}
