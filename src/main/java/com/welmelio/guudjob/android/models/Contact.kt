/*
 * A contact with its lookup key, name, optional photo URI and email.
 */
package com.welmelio.guudjob.android.models

data class Contact(val lookupKey: String, val name: String, val photoUri: String?, val email: String)
