/*
 * A message with an action button, given by its title and icon, that leads to destinationUrl. It
 * is parcelable through CREATOR.
 */
package com.welmelio.guudjob.android.models

data class ExternalRatingProvider(
    val message: String,
    val actionTitle: String,
    val actionIconUrl: String,
    val destinationUrl: String
) : SerializableParcelable {
    companion object {
        @JvmField
        val CREATOR = parcelCreator<ExternalRatingProvider>()
    }
}
