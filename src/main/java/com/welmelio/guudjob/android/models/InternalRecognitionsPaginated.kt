/*
 * One page of internal recognitions and its Pagination.
 */
package com.welmelio.guudjob.android.models

data class InternalRecognitionsPaginated(val internalRecognitions: ArrayList<InternalRecognition>, val pagination: Pagination)
