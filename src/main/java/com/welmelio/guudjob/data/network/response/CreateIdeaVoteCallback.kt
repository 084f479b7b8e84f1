/*
 * Reports a created vote as an IdeaVote model, or a bare error.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaVote

interface CreateIdeaVoteCallback {
    fun onSuccess(ideaVote: IdeaVote)

    fun onError()
}
