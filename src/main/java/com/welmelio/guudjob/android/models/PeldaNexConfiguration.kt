/*
 * The job and address that a ranking is built for.
 */
package com.welmelio.guudjob.android.models

data class PeldaNexConfiguration(val job: Job, val address: UserAddress)
