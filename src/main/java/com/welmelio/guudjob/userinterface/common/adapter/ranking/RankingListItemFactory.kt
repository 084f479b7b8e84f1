/*
 * Maps model ranking items to RankingUserItem rows.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

import java.util.Locale

/** Rows of a ranking in the order given; a row without a position takes its place in the list. */
object RankingListItemFactory {
    /**
     * Example: a third item with no absolutePosition gets 3; label "Points" and value 7.46 give
     * "Points 7.5" (with a comma in some locales), and an empty label trims to "7.5".
     */
    fun create(
        items: List<com.welmelio.guudjob.android.models.RankingItem>,
        currentUserId: String,
        label: String
    ): List<RankingItem> = items.mapIndexed { index, item ->
        RankingUserItem(
            item.userId,
            item.absolutePosition ?: index + 1,
            item.name,
            item.thumbnail,
            "$label ${String.format(Locale.getDefault(), "%.1f", item.value)}".trim(),
            item.userId == currentUserId
        )
    }
}
