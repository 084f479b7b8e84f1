/*
 * Holds only the comment text, which IdeaCommentForCreation wraps.
 */
package com.welmelio.guudjob.data.network.models

data class SimpleIdeaComment(val comment:String)
