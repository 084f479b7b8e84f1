/*
 * A place with its name, address and coordinates, made parcelable through CREATOR.
 */
package com.welmelio.guudjob.android.models

data class Place(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double
) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR = parcelCreator<Place>()
    }
}
