/*
 * Pairs one page of profiles with the pagination data that describes it.
 */
package com.welmelio.guudjob.android.models

import company.profiles.Profile

data class ProfilesPaginated(
    val profiles: List<Profile>,
    val pagination: Pagination
)
