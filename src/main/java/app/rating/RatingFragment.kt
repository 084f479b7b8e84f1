/*
 * Builds a like fragment from the shared argument bundle and pairs it with a RatingPresenter,
 * which uses the repository's rating calls.
 */
package app.rating

class RatingFragment : LikeFragment() {

    companion object Factory {
        fun newInstance(id: String, count: Int, likeId: String?): LikeFragment {
            return RatingFragment().apply {
                arguments = Args.build(id, count, likeId)
            }
        }
    }

    override fun createPresenter(id: String, count: Int, likeId: String?)
    = RatingPresenter(id, count, likeId)

}
