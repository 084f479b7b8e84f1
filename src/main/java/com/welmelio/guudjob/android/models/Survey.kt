/*
 * A survey's blocks plus its e-mail and anonymity flags, passed in Intents and Bundles through
 * SerializableParcelable.
 */
package com.welmelio.guudjob.android.models

data class Survey(
    val id: String,
    val name: String,
    val blocks: List<Identifiable>,
    val sendEmailToEmployee: Boolean = false,
    val anonymous: Boolean = false
) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR = parcelCreator<Survey>()
    }
}
