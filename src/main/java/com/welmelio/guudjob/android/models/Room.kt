/*
 * A room with its type, optional icon and idea page; isPublic holds only when roomType equals
 * "public_room" exactly.
 */
package com.welmelio.guudjob.android.models

data class Room(
    val id: String,
    val name: String,
    val roomType: String,
    val icon: String? = null,
    val publishingAllowed: Boolean = false,
    val ideasPaginated: IdeasPaginated? = null
) {
    /**
     * Four-argument form for callers without named arguments; publishingAllowed stays false and
     * ideasPaginated null.
     */
    constructor(id: String, name: String, roomType: String, iconUri: String?) : this(id, name, roomType, icon = iconUri)

    val isPublic: Boolean get() = roomType == "public_room"
}
