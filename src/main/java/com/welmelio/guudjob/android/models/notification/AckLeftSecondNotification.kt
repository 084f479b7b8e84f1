/*
 * Holds a Company and an ackRemaining count; the init block sets the sender name from the
 * company's name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company

class AckLeftSecondNotification(val company: Company,
                                     val ackRemaining: Int) : UserNotification() {
  init {
    this.setSenderName(company.name)
  }
}
