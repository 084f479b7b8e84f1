/*
 * The only row type of ranking lists: viewType always returns VIEW_TYPE.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

/** A ranked user: position, name, picture and the value with its label; isCurrentUser marks the viewer. */
data class RankingUserItem(
    val userId: String,
    val position: Int,
    val name: String,
    val picture: String?,
    val valueText: String,
    val isCurrentUser: Boolean
) : RankingItem {
    override fun viewType() = VIEW_TYPE

    companion object {
        /**
         * Zero is the sole type, and NotificationListUtils inflates the same row for any value.
         */
        const val VIEW_TYPE = 0
    }
}
