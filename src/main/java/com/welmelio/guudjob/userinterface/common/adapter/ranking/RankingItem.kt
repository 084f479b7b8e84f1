/*
 * Implemented by RankingUserItem, whose single type is 0.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

/** A row of a ranking list; viewType picks its holder. */
interface RankingItem {
    fun viewType(): Int
}
