/*
 * Base screen for a like toggle. Subclass factories store an id, a count and an optional like id
 * in the arguments, and createPresenter hands them to the LikePresenter the subclass picks. Taps
 * from the LikeView reach onLikedChanged, which asks the presenter to load status and vibrates
 * briefly. Presenter states call back into updateLikeState and setLoadingVisible, and the like
 * view is disabled while loading. The listener is attached only between onResume and onPause.
 */
package app.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.vibrate
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.like.LikeView
import presentation.base.Presenter
import presentation.base.PresenterFragment

abstract class LikeFragment : PresenterFragment(), LikeStateListener,
        LikeView.LikeListener
{

    companion object Args {

        /**
         * A null likeId is left out of the bundle, so getString later yields null and the screen
         * starts as not liked.
         */
        fun build(id: String, count: Int, likeId: String?): Bundle {
            return Bundle().apply {
                putString("id", id)
                putInt("count", count)
                if (likeId != null) {
                    putString("likeId", likeId)
                }
            }
        }

    }

    // Arguments must have been set through a newInstance factory; if they or the id are missing,
    // the !! operators throw on first access.
    private val lazyId by lazy { arguments!!.getString("id")!! }
    private val lazyCount by lazy { arguments!!.getInt("count") }
    private val lazyLikeId by lazy { arguments!!.getString("likeId") }

    protected abstract fun createPresenter(id: String, count: Int,
                                           likeId: String?): Presenter

    override fun createPresenter() = createPresenter(id, count, likeId)

    override fun onLikedChanged(liked: Boolean) {
        likePresenter.loadStatus()
        vibrate(25)
    }

    override fun setLoadingVisible(isLoading: Boolean) {
        super.setLoadingVisible(isLoading)
        setLikeEnabled(!isLoading)
    }

    private val likePresenter: LikePresenter
        get() = presenter as LikePresenter

    private val count: Int
        get() = lazyCount

    private val id: String
        get() = lazyId

    private val likeId: String?
        get() = lazyLikeId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_like, container, false)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<LikeView>(R.id.likeView)
                .listener = null
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LikeView>(R.id.likeView)
                .listener = this
    }

    override fun updateLikeState(count: Int, liked: Boolean) {
        requireView().findViewById<LikeView>(R.id.likeView)
                .count = count
        requireView().findViewById<LikeView>(R.id.likeView)
                .liked = liked
    }

    private fun setLikeEnabled(isEnabled: Boolean) {
        requireView().findViewById<LikeView>(R.id.likeView).isEnabled = isEnabled
    }

}
