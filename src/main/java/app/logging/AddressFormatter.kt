package app.logging

import com.welmelio.guudjob.android.models.UserAddress

/** Address and name lines as the screens show them. */
object AddressFormatter {

    /** The full address as entered; the city alone when there is none. */
    @JvmStatic
    fun format(address: UserAddress): String = address.rawAddress.ifBlank { address.city.orEmpty() }

    /** "Name Surname", or the name alone without a surname. */
    @JvmStatic
    fun createFullName(name: String, surname: String?): String =
            if (surname.isNullOrBlank()) name else "$name $surname"
}
