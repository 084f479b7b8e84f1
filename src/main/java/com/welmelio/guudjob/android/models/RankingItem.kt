/*
 * Holds one user's ranking entry. Equality and hashing use only userId, so entries with a
 * different value or position still match.
 */
package com.welmelio.guudjob.android.models

data class RankingItem(
    val userId: String,
    val name: String,
    val thumbnail: String?,
    val picture: String?,
    val value: Double,
    val absolutePosition: Int?
) {
    override fun equals(other: Any?): Boolean {
        return other != null && other is RankingItem && userId == other.userId
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }
}
