/*
 * Shows a company's open ratings as a paged list and lets the user add one. The company and an
 * auto-create flag come from the newInstance arguments. A RatingsViewModel built for that company
 * supplies PagedLists, which are passed to a RatingsAdapter kept for the fragment's lifetime.
 * Adding a rating starts CreateCompanyOpenRatingActivity with request code 1, and any result with
 * that code makes the view model reload the list from the start.
 */
package app.ratings4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity

class CompanyRatingsFragment: Fragment() {

    companion object {
        fun newInstance(company: Company, autoCreate: Boolean): CompanyRatingsFragment {
            return CompanyRatingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("company", company)
                    putBoolean("autoCreateRating", autoCreate)
                }
            }
        }
    }

    private val company: Company by lazy {
        arguments?.getParcelable<Company>("company") ?:
        throw RuntimeException("Missing ARG company")
    }

    @JvmName("getCompanyOf")
    private fun getCompany(): Company {
        return company
    }

    private val autoCreate: Boolean by lazy {
        arguments!!.getBoolean("autoCreateRating")
    }

    private fun isAutoCreate(): Boolean {
        return autoCreate
    }

    /**
     * ViewModelProviders keeps one view model per fragment across configuration changes. The
     * factory is only used when none exists yet, so the loaded list survives a rotation.
     */
    private val viewModel by lazy {
        val factory = RatingsViewModelFactory(RatingDataSourceFactory(getCompany()))
        ViewModelProviders.of(this, factory).get(RatingsViewModel::class.java)
    }

    private val ratingService by lazy {
        Analytics.getInstance()
    }

    @JvmName("getRatingServiceOf")
    private fun getRatingService(): Analytics {
        return ratingService
    }

    @JvmName("getViewModelOf")
    private fun getViewModel(): RatingsViewModel {
        return viewModel
    }

    /**
     * Created with the fragment rather than its view, so a recreated view gets the same adapter
     * and current list.
     */
    private val adapter = RatingsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed in onCreate with the fragment as lifecycle owner, so each new PagedList,
        // including those built after a refresh, replaces the adapter contents.
        getViewModel().getPagedList().observe(this) {
            handleList(it)
        }
    }

    private fun handleList(list: PagedList<OpenRatingItem>) {
        adapter.submitList(list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_company_open_ratings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(ResourceIds.ratingsRecyclerView).adapter = adapter
        view.findViewById<RecyclerView>(ResourceIds.ratingsRecyclerView).setHasFixedSize(true)
        view.findViewById<RecyclerView>(ResourceIds.ratingsRecyclerView).addItemDecoration(DividerItemDecoration(context!!, LinearLayout.VERTICAL))

        view.findViewById<TextView>(ResourceIds.addRatingButton).setOnClickListener {
            onAddClick(it)
        }

        // Runs only on first creation: after a recreation savedInstanceState is non-null, so the
        // activity is not launched a second time.
        if (savedInstanceState == null && isAutoCreate()) {
            launchRatingActivity()
        }
    }

    private fun onAddClick(view: View) {
        createRating()
    }

    private fun createRating() {
        // The Analytics flag is cleared before a manual launch; the automatic launch on start does
        // not touch it.
        getRatingService().setAutoCreate(false)
        launchRatingActivity()
    }

    private fun launchRatingActivity() {
        CreateCompanyOpenRatingActivity.launchForResult(this, 1, getCompany())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Refreshes for every result code, including a cancelled activity.
        if (requestCode == 1) {
            getViewModel().refresh()
        }
    }
}
