/*
 * Reports the deleted comment's id on success, or a bare error.
 */
package com.welmelio.guudjob.data.network.response

interface DestroyIdeaCommentCallback {
    fun onSuccess(commentId: String)

    fun onError()
}
