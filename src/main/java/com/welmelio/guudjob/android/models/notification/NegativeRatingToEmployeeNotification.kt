/*
 * Carries a company name, a rated user's name and a rating id, each possibly null.
 */
package com.welmelio.guudjob.android.models.notification

class NegativeRatingToEmployeeNotification(val companyName: String?, val ratedUserName: String?, val ratingId: String?) : UserNotification()
