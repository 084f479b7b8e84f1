/*
 * A RatingLikedNotification subtype with no members of its own; the sender name is set by the
 * parent from the user.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class OpenRatingLikedNotification(rating: GenericRating,
                                       user: User) : RatingLikedNotification(rating, user)
