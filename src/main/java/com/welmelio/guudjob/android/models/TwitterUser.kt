/*
 * A Twitter user's handle, name and optional picture, passed in Intents through
 * SerializableParcelable.
 */
package com.welmelio.guudjob.android.models

data class TwitterUser(val handle: String, val name: String, val picture: String?) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR = parcelCreator<TwitterUser>()
    }
}
