/*
 * One page of trainings with its pagination data.
 */
package com.welmelio.guudjob.android.models

data class TrainingsPaginated(val trainings: ArrayList<Training>, val pagination: Pagination)
