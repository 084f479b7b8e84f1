/*
 * Reason option whose equality and hash use only id, so name, image and selected are ignored in
 * sets and comparisons.
 */
package com.welmelio.guudjob.android.models

data class AcknowledgementReason(
        val id: String,
        val name: String,
        val image: String?,
        var selected: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        return other is AcknowledgementReason
                && other.id == this.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }
}
