/*
 * Wraps a SimpleIdeaComment; the secondary constructor builds one straight from the comment text.
 */
package com.welmelio.guudjob.data.network.models

data class IdeaCommentForCreation(val ideaComment: SimpleIdeaComment) {
    constructor(commentString:String) : this(SimpleIdeaComment(commentString))
}
