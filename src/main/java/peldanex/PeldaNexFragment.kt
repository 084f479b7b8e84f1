/*
 * Shows a ranking list for one user. newInstance stores the arguments, and they feed a lazily
 * created view model whose ranking LiveData is observed from onCreate. Each non-null Resource does
 * three things: it reports its configuration to an optional listener, switches the list, more link
 * and progress by status, and fills the adapter with rows built by RankingListItemFactory. Tapping
 * another user's row opens that user's detail screen. The more link opens the full ranking, but
 * only while the fragment is resumed.
 */
package peldanex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemConsumer
import app.company.PeldaNexViewModel
import app.extensions.fromHtmlSpanned
import app.resource.Resource
import app.resource.Status
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.PeldaNex
import com.welmelio.guudjob.android.models.PeldaNexConfiguration
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapter
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingListItemFactory
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingUserItem
import com.welmelio.guudjob.userinterface.ranking.rated.PeldaNexActivity
import kotlinx.android.synthetic.main.fragment_job_ranking.*
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class PeldaNexFragment : Fragment(), ItemConsumer<com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItem> {

    interface RankingConfigurationListener {
        fun onRankingConfiguration(configuration: PeldaNexConfiguration)
    }

    /**
     * Read lazily from the arguments, and throws if the fragment has no arguments or no userId
     * string, as happens when it was not built through newInstance.
     */
    private val userId by lazy {
        arguments!!.getString("userId")!!

    }

    private val isLimited: Boolean by lazy {
        arguments!!.getBoolean("limited")
    }
    private var listener: RankingConfigurationListener? = null

    private val adapter by lazy {
        RankingAdapter()
    }

    /**
     * First accessed in onCreate. The apply block copies userId onto the view model and passes the
     * limited flag as refreshPending.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this)[PeldaNexViewModel::class.java].apply {
            userId = this@PeldaNexFragment.userId
            refreshPending = isLimited
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing with the fragment as owner ties delivery to its lifecycle, and null values are
        // skipped.
        viewModel.ranking.observe(this) {
            if (it != null) renderRanking(it)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_job_ranking, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        bindMoreText()
    }

    override fun onResume() {
        super.onResume()
        // Set here and cleared in onPause, so the link reacts only while the fragment is resumed.
        peldaNexMore.setOnClickListener {
            PeldaNexActivity.launch(this, userId)
        }
    }

    override fun onPause() {
        super.onPause()
        peldaNexMore.setOnClickListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with setupRecycler, which attaches the consumer again each time a new view is
        // created.
        adapter.setConsumer(null)
    }

    override fun onItemClick(item: com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItem) {
        // Only user rows react to taps, and the current user's own row is ignored.
        if (item !is RankingUserItem) return
        if (item.userId == userId) return

        UserDetailActivity.start(this, item.userId)
    }

    fun setRankingConfigurationListener(listener: RankingConfigurationListener?) {
        this.listener = listener
    }

    private fun dispatchConfiguration(configuration: PeldaNexConfiguration) {
        listener?.onRankingConfiguration(configuration)
    }


    private fun bindMoreText() {
        peldaNexMore.text = getString(R.string.job_ranking_more).fromHtmlSpanned()
    }

    private fun setupRecycler() {
        peldaNexRecycler.apply {
            layoutManager = LinearLayoutManager(this@PeldaNexFragment.context)
            setHasFixedSize(true)
            adapter = this@PeldaNexFragment.adapter.apply {
                setConsumer(this@PeldaNexFragment)
            }
        }
    }

    private fun updateLoadingState(status: Status) {
        if (status == Status.LOADING) {
            // INVISIBLE rather than GONE keeps each view's layout space while loading.
            peldaNexRecycler.visibility = View.INVISIBLE
            peldaNexMore.visibility = View.INVISIBLE
            peldaNexProgress.visibility = View.VISIBLE
        } else  {
            peldaNexRecycler.visibility = View.VISIBLE
            // Once loading ends, the more link is visible only when the limited argument was true.
            peldaNexMore.visibility = if (isLimited) View.VISIBLE else View.INVISIBLE
            peldaNexProgress.visibility = View.INVISIBLE
        }
    }

    private fun showItems(items: List<RankingItem>) {
        val listItems = RankingListItemFactory.create(
            items,
            userId,
            getString(R.string.job_ranking_rating)
        )

        adapter.setItems(listItems)
    }

    private fun renderRanking(resource: Resource<PeldaNex>) {
        // Any data is dispatched and loaded into the adapter regardless of status, so data that
        // arrives with LOADING fills the recycler while the recycler stays invisible.
        resource.data?.let { dispatchConfiguration(it.configuration) }

        updateLoadingState(resource.status)

       resource.data?.let { showItems(it.items) }
    }

    companion object {

        /**
         * The fragment reads userId and limited from these exact argument keys, so creating it
         * without this factory makes the userId lookup throw.
         */
        fun newInstance(userId: String, limited: Boolean): PeldaNexFragment {
            val fragment = PeldaNexFragment()

            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putBoolean("limited", limited)

            fragment.arguments = bundle

            return fragment
        }
    }
}
