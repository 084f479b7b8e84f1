/*
 * An open class, so other question kinds can extend it. id and content are mutable and null until
 * set, and CREATOR makes it parcelable.
 */
package com.welmelio.guudjob.android.models

/** A question asked after a rating; answered on its own screen. */
open class Question : SerializableParcelable {
    var id: String? = null
    var content: String? = null

    companion object {
        @JvmField
        val CREATOR = parcelCreator<Question>()
    }
}
