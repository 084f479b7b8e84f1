/*
 * Binds the shared like flow to the repository's acknowledgement calls, changeAck and fetchAck.
 */
package app.rating

import app.acknowledgement.AcknowledgementRepository

class AckLikePresenter(ackId: String, count: Int, likeId: String?)
    : LikePresenter(ackId, count, likeId)
{

    /**
     * Reached from loadStatus only when a like id is held; otherwise fetchStatus runs.
     */
    override fun changeStatus(repository: AcknowledgementRepository,
                              ratingId: String,
                              likeId: String)
            = repository.changeAck(ratingId, likeId)

    override fun fetchStatus(repository: AcknowledgementRepository,
                             ratingId: String)
            = repository.fetchAck(ratingId)


}
