/*
 * Abstract view holder base for RankingItem rows that adds nothing to BaseViewHolder.
 */
package ranking

import android.view.View
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItem
import app.adapter.BaseViewHolder

abstract class RankingItemHolder(itemView: View) : BaseViewHolder<RankingItem>(itemView)
