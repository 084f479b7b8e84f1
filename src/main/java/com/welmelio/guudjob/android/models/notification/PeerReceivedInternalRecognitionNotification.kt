/*
 * Describes a recognition a peer received. The user's full name, the company's name and the
 * recognition's id are copied out of the arguments, so the passed objects themselves are not kept.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class PeerReceivedInternalRecognitionNotification(user: User, company: Company,
                                                       acknowledgement: GenericRating) : UserNotification() {
  val userName: String
  val companyName: String?
  val recognitionId: String?

  init {
    this.userName = user.fullName
    this.companyName = company.name
    this.recognitionId = acknowledgement.id
    // The same full name is stored both in userName and as the sender name.
    this.setSenderName(user.fullName)
  }

}
