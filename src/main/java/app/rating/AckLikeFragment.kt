/*
 * Builds a like fragment from the shared argument bundle and pairs it with an AckLikePresenter for
 * the given id.
 */
package app.rating

class AckLikeFragment : LikeFragment() {

    companion object Factory {
        fun newInstance(id: String, count: Int, likeId: String?): LikeFragment {
            return AckLikeFragment().apply {
                arguments = Args.build(id, count, likeId)
            }
        }
    }

    override fun createPresenter(id: String, count: Int, likeId: String?)
    = AckLikePresenter(id, count, likeId)

}
