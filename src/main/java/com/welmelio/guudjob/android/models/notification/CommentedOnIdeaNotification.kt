/*
 * Records which idea was commented on and the commenter's name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class CommentedOnIdeaNotification(ideaEntity: IdeaEntity, user: User) : UserNotification() {
  val ideaId: String?

  val userName: String

  init {
    this.ideaId = ideaEntity.id
    // Joined as name, one space, then surname; this class sets no sender name or image.
    this.userName = user.name + " " + user.surname
  }
}
