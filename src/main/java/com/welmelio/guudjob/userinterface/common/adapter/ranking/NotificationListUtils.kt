/*
 * Inflates item_ranking_user for every view type and binds a RankingUserItem into its position,
 * avatar, name and value views, with the viewer's own row in bold.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView
import ranking.RankingItemHolder

/** Builds the holder of a ranking row for its view type. */
object NotificationListUtils {
    /**
     * viewType is not read: every row gets a UserHolder.
     */
    fun create(parent: ViewGroup, viewType: Int): RankingItemHolder =
        UserHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_user, parent, false))

    private class UserHolder(itemView: View) : RankingItemHolder(itemView) {
        override fun bind(item: RankingItem) {
            // Rows must be RankingUserItem; any other RankingItem fails this cast with
            // ClassCastException.
            val user = item as RankingUserItem
            itemView.findViewById<TextView>(R.id.rankingPosition).text = user.position.toString()
            itemView.findViewById<AvatarView>(R.id.rankingAvatar).item = AvatarItem(user.name, user.picture)
            itemView.findViewById<TextView>(R.id.rankingName).apply {
                text = user.name
                // Both branches set the typeface, so a recycled holder that showed the viewer in
                // bold returns to normal.
                setTypeface(null, if (user.isCurrentUser) Typeface.BOLD else Typeface.NORMAL)
            }
            itemView.findViewById<TextView>(R.id.rankingValue).text = user.valueText
        }
    }
}
