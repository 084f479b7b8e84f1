/*
 * Binds the shared like flow to the repository's shop calls, changeShop and fetchShop.
 */
package app.rating

import app.acknowledgement.AcknowledgementRepository

class ShopLikePresenter(ratingId: String, count: Int, likeId: String?)
    : LikePresenter(ratingId, count, likeId)
{

    /**
     * Reached from loadStatus only when a like id is held; otherwise fetchStatus runs.
     */
    override fun changeStatus(repository: AcknowledgementRepository,
                              ratingId: String,
                              likeId: String)
            = repository.changeShop(ratingId, likeId)

    override fun fetchStatus(repository: AcknowledgementRepository,
                             ratingId: String)
            = repository.fetchShop(ratingId)


}
