/*
 * Builds a like fragment from the shared argument bundle and pairs it with a ShopLikePresenter,
 * which uses the repository's shop calls.
 */
package app.rating

class ShopLikeFragment : LikeFragment() {

    companion object Factory {
        fun newInstance(id: String, count: Int, likeId: String?): LikeFragment {
            return ShopLikeFragment().apply {
                arguments = LikeFragment.Args.build(id, count, likeId)
            }
        }
    }

    override fun createPresenter(id: String, count: Int, likeId: String?)
    = ShopLikePresenter(id, count, likeId)

}
