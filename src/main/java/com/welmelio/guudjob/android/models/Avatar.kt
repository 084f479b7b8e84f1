/*
 * One picture as three URLs, one per size. It is Serializable, so it can go into a Bundle or
 * Intent.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Avatar(val smallUrl: String, val mediumUrl: String, val bigUrl: String) : Serializable
