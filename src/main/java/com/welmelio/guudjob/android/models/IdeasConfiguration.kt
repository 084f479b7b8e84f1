/*
 * Holds one flag: whether images can be uploaded with ideas.
 */
package com.welmelio.guudjob.android.models

data class IdeasConfiguration(val canUploadImage: Boolean)
