/*
 * One page of idea comments and its Pagination.
 */
package com.welmelio.guudjob.android.models

data class IdeaCommentsPaginated(val ideaComments: ArrayList<IdeaComment>, val pagination: Pagination)
