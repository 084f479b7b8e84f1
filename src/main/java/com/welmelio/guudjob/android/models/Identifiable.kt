/*
 * Wraps a bare id so it can travel as a Serializable object.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Identifiable(val id: String) : Serializable
