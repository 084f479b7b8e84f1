package com.welmelio.guudjob.android.models

class RegularRating : Rating() {
    var canShowCreateProfile: Boolean = false
    var externalRatingProvider: ExternalRatingProvider? = null
    var validationRequired: Boolean = false

    fun needsValidation(): Boolean = validationRequired
}
