/*
 * Keeps the voted idea's id and the voter's name, built as name, one space, then surname; this
 * class sets no sender name or image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class VotedOnIdeaNotification(ideaEntity: IdeaEntity, user: User) : UserNotification() {
  val ideaId: String?
  val userName: String

  init {
    this.ideaId = ideaEntity.id
    this.userName = user.name + " " + user.surname
  }
}
