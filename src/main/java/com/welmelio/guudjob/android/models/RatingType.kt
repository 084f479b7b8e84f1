/*
 * Names the three kinds of rating: regular, internal standard and acknowledgement.
 */
package com.welmelio.guudjob.android.models

enum class RatingType { REGULAR, INTERNAL_STANDARD, ACKNOWLEDGE }
