/*
 * Pairs a nullable list of idea comments with nullable pagination, the list counterpart of
 * IdeaCommentNetworkResponse in this package.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import java.util.ArrayList

data class IdeaCommentsNetworkResponse(
        val comments: ArrayList<IdeaCommentEntity>?,
        val pagination: PaginationEntity?
)
