/*
 * Fetches ranking data for userId through RoomMapper and passes the results back to this presenter
 * through a Callback wrapper.
 */
package app.ranking

import android.content.Context
import app.acknowledgement.RoomMapper
import com.welmelio.guudjob.userinterface.common.userprogress.UserProgressPresenter

internal class RankingPresenter(
    context: Context,
    userId: String
) : UserProgressPresenter(context, userId) {
    override fun loadRanking() {
        RoomMapper().fetch(userId, Callback(this))
    }
}
