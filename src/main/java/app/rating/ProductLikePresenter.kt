/*
 * Binds the shared like flow to the repository's product calls, changeProduct and fetchProduct.
 */
package app.rating

import app.acknowledgement.AcknowledgementRepository

class ProductLikePresenter(ratingId: String, count: Int, likeId: String?)
    : LikePresenter(ratingId, count, likeId)
{

    /**
     * Reached from loadStatus only when a like id is held; otherwise fetchStatus runs.
     */
    override fun changeStatus(repository: AcknowledgementRepository,
                              ratingId: String,
                              likeId: String)
            = repository.changeProduct(ratingId, likeId)

    override fun fetchStatus(repository: AcknowledgementRepository,
                             ratingId: String)
            = repository.fetchProduct(ratingId)


}
