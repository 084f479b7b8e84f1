/*
 * Shows a searchable two-column grid of profile results for one company, with each subclass
 * supplying the view model through createViewModel. The bundle from buildArgs provides the company
 * and the rating flag. From onCreate, the view model's results and load state are pushed into one
 * lazily built adapter. Once the view exists, the search box writes into the view model's query
 * and the grid takes its span sizes from that same adapter.
 */
package company.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.logging.KeyboardUtils
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import analytics.Analytics
import kotlinx.android.synthetic.main.fragment_company_profile_search.*

abstract class CompanySearchFragment : Fragment() {
    // Both argument reads throw a null pointer exception unless the fragment was given a bundle
    // from buildArgs that contains a company.
    protected val company by lazy { arguments!!.getParcelable<Company>("company")!! }
    private val canCreateOpenRating by lazy { arguments!!.getBoolean("canCreateOpenRating") }

    protected abstract fun createViewModel(): CompanySearchViewModel
    private val searchAdapter: ProfileSearchAdapter by lazy { ProfileSearchAdapter(company, canCreateOpenRating, ::sendTapOpenRatingEvent) }
    // This is first read in onCreate, so createViewModel runs before any view exists but after the
    // arguments are available.
    private val viewModel: CompanySearchViewModel by lazy { createViewModel() }
    private val loadingState: Analytics by lazy { Analytics.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, not its view, so lists keep reaching the
        // adapter while no view exists; the adapter is lazy and is reused by each new view.
        viewModel.results.observe(this) { searchAdapter.submitList(it) }
        viewModel.loadState.observe(this) {
            if (it != null)
                updateLoadState(it)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
                R.layout.fragment_company_profile_search,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        setupRecyclerView()
    }

    private fun updateLoadState(state: PagingState) {
        searchAdapter.setPagingState(state)
    }

    private fun sendTapOpenRatingEvent() {
        loadingState.setLoading(true)
    }

    private fun setupRecyclerView() {
        profileSearchList.adapter = searchAdapter
        profileSearchList.setHasFixedSize(true)
        // The grid has two columns and asks the adapter for each item's span: an item with span 2
        // fills a whole row, while two items with span 1 share one.
        profileSearchList.layoutManager = GridLayoutManager(
                context,
                2
        ).apply {
            spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) = searchAdapter.getSpanSize(position)
                    }
        }
    }

    private fun setupSearchView() {
        profileSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Clearing the search text resets the query to show all results
            override fun onQueryTextChange(newText: String) = if (newText != "") {
                false
            } else {
                viewModel.query.value = null
                true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // The keyboard is hidden first; setting the query then makes the view model switch
                // to a new paged list for that text.
                KeyboardUtils.hideKeyboard(activity)
                viewModel.query.value = query
                return true
            }
        })
    }

    // Build the fragment's arguments only through buildArgs, because the keys it writes are the
    // ones the lazy properties read.
    protected companion object Args {
        fun buildArgs(company: Company, canCreateOpenRating: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("company", company)
            bundle.putBoolean("canCreateOpenRating", canCreateOpenRating)
            return bundle
        }
    }
}
