/*
 * One reason for a recognition, with its name and image.
 */
package com.welmelio.guudjob.android.models

data class InternalRecognitionReason(val id: String, val name: String, val image: Avatar)
