/*
 * Binding contract shared by the header and details holders, so that outer holders can forward
 * every call with Kotlin's by clause.
 */
package app.ratings

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

interface RatingBinder {
  fun setUser(value: User?)

  fun setRating(value: GenericRating?)

  fun bindUser(user: User)

  fun setListener(value: SelectionListener?)

  fun bindRating(rating: GenericRating)
}
