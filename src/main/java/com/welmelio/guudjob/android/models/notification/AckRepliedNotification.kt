/*
 * Extends RatingLikedNotification without adding any members, so only its class tells it apart
 * from the other rating-liked subtypes.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class AckRepliedNotification(rating: GenericRating,
                                  user: User) : RatingLikedNotification(rating, user)
