/*
 * Copies an address entity into a new UserAddress model field by field; only rawAddress gets a
 * default, an empty string when it is null.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.UserAddress
import com.welmelio.guudjob.android.restV1.entity.AddressEntity

object AddressMapper {
    fun transformToModel(address: AddressEntity): UserAddress = UserAddress().apply {
        id = address.id
        rawAddress = address.rawAddress.orEmpty()
        latitude = address.latitude
        longitude = address.longitude
        city = address.city
        country = address.country
    }
}
