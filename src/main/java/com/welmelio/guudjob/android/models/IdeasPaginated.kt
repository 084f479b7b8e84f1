/*
 * One page of ideas and its Pagination.
 */
package com.welmelio.guudjob.android.models

data class IdeasPaginated(val ideas: ArrayList<Idea>, val pagination: Pagination)
