/*
 * Unlike the RatingLikedNotification subtypes, this exposes the rating but not the user; only the
 * user's full name is kept, as the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class OpenRatingSentNotification(val rating: GenericRating,
                                      user: User) : UserNotification() {

  init {
    this.setSenderName(user.fullName)
  }
}
