/*
 * Receives the count and liked flag that ViewUpdateAction pushes to the view.
 */
package app.rating

interface LikeStateListener
{

    fun updateLikeState(count: Int, liked: Boolean)

}
