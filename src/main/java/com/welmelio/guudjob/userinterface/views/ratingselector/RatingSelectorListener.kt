/*
 * Called by RateSelectorView after a tap has already redrawn its marks.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector

import app.ui.RatingItem

/** Hears the rating the user picks in a RateSelectorView. */
interface RatingSelectorListener {
    fun onRatingSelected(value: RatingItem)
}
