/*
 * Exposes IdeaCommentMapper.toIdeaCommentFromNetwork as a function value, so code expecting
 * (IdeaCommentNetworkResponse) -> IdeaComment can take this singleton.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse
import app.mapper.IdeaCommentMapper

internal object IdeaCommentMapperFunction : (IdeaCommentNetworkResponse) -> IdeaComment {

    override fun invoke(response: IdeaCommentNetworkResponse): IdeaComment {
        return IdeaCommentMapper.toIdeaCommentFromNetwork(response)
    }
}
