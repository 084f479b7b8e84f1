/*
 * A RatingLikedNotification subtype with no members of its own; the parent sets the sender from
 * the user's full name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class AckLikedNotification(rating: GenericRating,
                                user: User) : RatingLikedNotification(rating, user)
