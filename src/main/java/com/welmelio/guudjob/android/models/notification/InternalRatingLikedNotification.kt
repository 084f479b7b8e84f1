/*
 * A RatingLikedNotification subtype adding no members; rating, user and the sender name all come
 * from the parent.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class InternalRatingLikedNotification(rating: GenericRating,
                                            user: User) : RatingLikedNotification(rating, user)
