/*
 * Keeps a like count and an optional like id for one item and publishes them as view states. The
 * liked flag is just whether a like id exists, so a count of 3 with a null id shows 3, not liked.
 * Subclasses choose the repository calls.
 */
package app.rating

import app.acknowledgement.AcknowledgementRepository
import presentation.base.Presenter
import presentation.base.ShowLoadingState

abstract class LikePresenter(
        val ratingId: String,
        private var count: Int,
        private var likeId: String?
) : Presenter()
{

    init {
        setState(ViewUpdateAction(count, likeId != null))
    }

    private val repository by lazy {
        AcknowledgementRepository()
    }

    abstract fun changeStatus(repository: AcknowledgementRepository,
                              ratingId: String,
                              likeId: String): AcknowledgementRepository.StatusCall

    abstract fun fetchStatus(repository: AcknowledgementRepository,
                             ratingId: String): AcknowledgementRepository.StatusCall

    private fun onStatusChangeSuccess(count: Int, likeId: String?) {
        this.count = count
        this.likeId = likeId
        setState(ViewUpdateAction(count, likeId != null))
    }

    fun loadStatus() {
        // Skips a new request while one is still loading.
        if (state is ShowLoadingState) {
            return
        }

        setState(ShowLoadingState())

        // With a like id, changeStatus gets it; with none, fetchStatus runs instead.
        val call = likeId
                ?.run { changeStatus(repository, ratingId, this) }
                ?: fetchStatus(repository, ratingId)
        call
                .onStatusChange(::onStatusChangeSuccess)
                .onResult { onFailure(it) }
                .execute()
    }

}
