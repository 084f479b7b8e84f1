/*
 * A question with its answer. All fields are mutable and null until set, and CREATOR makes it
 * parcelable.
 */
package com.welmelio.guudjob.android.models

class OpenQuestion : SerializableParcelable {
    var id: String? = null
    var content: String? = null
    var answer: String? = null

    companion object {
        @JvmField
        val CREATOR = parcelCreator<OpenQuestion>()
    }
}
