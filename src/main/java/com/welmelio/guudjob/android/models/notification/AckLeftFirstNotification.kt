/*
 * Holds a Company and an ackRemaining count, and copies the company's name into the sender name
 * when constructed.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company

class AckLeftFirstNotification(val company: Company,
                                    val ackRemaining: Int) : UserNotification() {
  init {
    this.setSenderName(company.name)
  }
}
