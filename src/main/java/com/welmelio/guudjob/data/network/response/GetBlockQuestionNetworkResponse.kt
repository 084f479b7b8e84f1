/*
 * Wraps a single nullable BlockQuestionEntity returned for a block's question.
 */
package com.welmelio.guudjob.data.network.response

data class GetBlockQuestionNetworkResponse(val question: BlockQuestionEntity?)
