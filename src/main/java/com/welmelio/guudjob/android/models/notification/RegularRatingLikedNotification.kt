/*
 * A RatingLikedNotification subtype with no added members; the rating, the user and the sender
 * name come from the parent.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class RegularRatingLikedNotification(rating: GenericRating,
                                          user: User) : RatingLikedNotification(rating, user)
