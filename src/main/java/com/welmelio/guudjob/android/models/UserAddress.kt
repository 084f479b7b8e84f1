/*
 * A user's address text, city, country and coordinates; rawAddress defaults to an empty string and
 * the rest to null or 0.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

/** Filled field by field (see Place.toUserAddress); unknown coordinates stay 0. */
class UserAddress : Serializable {
    var id: String? = null
    var rawAddress: String = ""
    var city: String? = null
    var country: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
