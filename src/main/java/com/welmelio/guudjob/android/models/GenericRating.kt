package com.welmelio.guudjob.android.models

import java.util.Date

/** Base of every rating kind (regular, internal, acknowledgement, open); RatingMapper fills it. */
open class GenericRating {
    lateinit var id: String
    var value: Double = 0.0
    var comment: String = ""
    var time: Date? = null
    var isPrivate: Boolean = false
    var received: Boolean = false
    var profile: Profile? = null
    var ratingUser: User = User()
    var ratedUserFullName: String = ""
    var companyName: String? = null
    var companyAddress: String? = null
    var response: String? = null
    var link: String? = null

    fun hasResponse(): Boolean = !response.isNullOrEmpty()
}
