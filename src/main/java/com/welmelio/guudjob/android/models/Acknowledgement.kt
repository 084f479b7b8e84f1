/*
 * Rating model that adds an optional badge URL and a changeable reason.
 */
package com.welmelio.guudjob.android.models

class Acknowledgement(
    val badgeUrl: String? = null,
    var reason: AcknowledgementReason? = null
): InternalRating()
