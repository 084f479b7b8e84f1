/*
 * Pairs one page of ratings, held in a mutable ArrayList, with its pagination data.
 */
package com.welmelio.guudjob.android.models

import java.util.ArrayList

data class RatingsPaginated(
    val ratings: ArrayList<Rating>,
    val pagination: Pagination
)
