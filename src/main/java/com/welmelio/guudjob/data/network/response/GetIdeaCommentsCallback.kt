/*
 * Delivers one paginated page of idea comments on success, or an error with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaCommentsPaginated

interface GetIdeaCommentsCallback {
    fun onSuccess(ideaCommentsPaginated: IdeaCommentsPaginated)

    fun onError()
}
