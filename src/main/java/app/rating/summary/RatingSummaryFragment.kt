/*
 * Shows a titled rating summary: a short list of ratings, an empty-state layout and a "show all"
 * link whose text and action come from subclasses. onViewCreated hides the list, the empty layout
 * and the link, sets the title from the arguments and prepares the RecyclerView. It then calls
 * onRatingsViewReady so the subclass can start loading. showRatings later reveals either the empty
 * layout or the list, and tapping an item opens a detail screen chosen by the rating's type. The
 * show-all listener is attached only between onResume and onPause.
 */
package app.rating.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import consent.ConsentManager
import app.extensions.fromHtmlSpanned
import navigation.start
import app.ratings.RatingAdapter
import app.ratings.RatingItem
import app.ratings.SelectionListener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import com.welmelio.guudjob.userinterface.views.SectionHeaderView
import presentation.base.PresenterFragment

abstract class RatingSummaryFragment : PresenterFragment(), RatingSummaryView, SelectionListener {

    companion object {
        /**
         * Builds the bundle that the lazy title property reads back under the same key.
         */
        fun createArguments(title: String) = Bundle().apply {
            putString("title", title)
        }
    }

    /**
     * Falls back to an empty title when the key is absent, but fails if the fragment has no
     * arguments at all.
     */
    private val title: String by lazy {
        arguments!!.getString("title", "")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rating_summary, container, false)
    }

    override fun onPause() {
        super.onPause()

        view!!.findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        view!!.findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).setOnClickListener { onShowAllClicked() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = ConsentManager.getInstance()
        // The info button is hidden once consent has been given.
        if (manager.hasConsent(context)) {
            requireView().findViewById<ImageView>(R.id.btn_info_em_feedback).visibility = View.GONE
        }

        // All three parts stay hidden until showRatings decides which of them to reveal.
        requireView().findViewById<LinearLayout>(R.id.layout_no_items).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_ratings).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).visibility = View.GONE

        applyTitle(title)

        requireView().findViewById<RecyclerView>(R.id.recycler_ratings).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_ratings).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.recycler_ratings).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        onRatingsViewReady()
    }

    private fun applyTitle(title: String) {
        val view = view?.findViewById<SectionHeaderView>(R.id.view_title)
        view?.headerTitle = title
    }

    override fun showRatings(ratings: List<GenericRating>, total: Int) {
        if (ratings.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.layout_no_items).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.recycler_ratings).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).visibility = View.GONE

        } else {
            // The link shows only when the total exceeds three: a total of 4 shows it and a total
            // of 3 hides it.
            view!!.findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).visibility = if (total > 3) View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayout>(R.id.layout_no_items).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recycler_ratings).visibility = View.VISIBLE

            // A new adapter is built on each call, so the list is replaced rather than appended
            // to. The subclass supplies the user shown for each rating.
            val items = RatingItem.createItems(ratings, this::getUserForRating)

            val adapter = RatingAdapter(this)
            adapter.setItems(items)
            view!!.findViewById<RecyclerView>(R.id.recycler_ratings).setAdapter(adapter)
            view!!.findViewById<TextView>(R.id.txt_ver_todos_as_avaliacoes).text = getSummaryText(total).fromHtmlSpanned()
        }
    }

    override fun onRatingSelected(rating: GenericRating) {
        val extras: Array<Pair<String, Any?>>

        // RegularRating and InternalRating open through the activity with their id under
        // destinationParam, and nothing happens if the fragment has no activity. Any rating type
        // not matched here throws.
        when (rating) {
            is RegularRating -> {
                extras = arrayOf(Pair("destinationParam", rating.id))
                activity?.start(RegularRatingDetailActivity::class.java, *extras)
            }

            is Acknowledgement -> AcknowledgementDetailActivity.start(this, rating.id)

            is InternalRating -> {
                extras = arrayOf(Pair("destinationParam", rating.id))
                activity?.start(InternalRatingDetailActivity::class.java, *extras)
            }

            is OpenRating -> OpenRatingDetailActivity.startFromFragment(this, rating.id)

            else -> throw RuntimeException("unknown rating kind")
        }
    }

    /**
     * Called at the end of onViewCreated, once the list is set up, so that subclasses can begin
     * loading.
     */
    protected abstract fun onRatingsViewReady()

    /**
     * The returned string is treated as HTML and rendered as spanned text in the show-all link.
     */
    protected abstract fun getSummaryText(total: Int): String

    protected abstract fun onShowAllClicked()

    protected abstract fun getUserForRating(rating: GenericRating): User
}
