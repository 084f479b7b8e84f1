/*
 * The abstract base of the liked-rating subtypes. It exposes the rating and the user, and sets the
 * sender to the user's full name when constructed.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

abstract class RatingLikedNotification(val rating: GenericRating,
                                       val user: User) : UserNotification() {

  init {
    this.setSenderName(user.fullName)
  }

}
