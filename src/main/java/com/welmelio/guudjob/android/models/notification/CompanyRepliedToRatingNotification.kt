/*
 * Carries a company name and a rating id, either of which may be null.
 */
package com.welmelio.guudjob.android.models.notification

class CompanyRepliedToRatingNotification(val companyName: String?, val ratingId: String?) : UserNotification()
