package com.welmelio.guudjob.android.models

/** A person; built field by field by UserMapper and by screens that only know some of it. */
open class User : SerializableParcelable {
    lateinit var id: String
    var name: String? = null
    var surname: String? = null
    var phone: String? = null
    var address: UserAddress? = null
    var thumbnailUrl: String = ""
    var mediumPictureUrl: String? = null
    var bigPictureUrl: String? = null
    var coverUrl: String? = null
    var profiles: List<Profile> = emptyList()
    var isAskLocation: Boolean = false

    val fullName: String
        get() = listOfNotNull(name, surname).joinToString(" ")

    companion object {
        @JvmField
        val CREATOR = parcelCreator<User>()
    }
}
