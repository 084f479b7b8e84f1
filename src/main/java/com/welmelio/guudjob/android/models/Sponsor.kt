/*
 * A sponsor holding only its avatar; being Serializable needs Avatar to be Serializable too.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Sponsor(val avatar: Avatar) : Serializable
