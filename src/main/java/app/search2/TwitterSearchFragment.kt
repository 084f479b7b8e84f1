/*
 * Fragment listing Twitter users for a search query in two modes chosen by an argument: summary
 * (three rows, header, see-all link) or the full list. It takes its TwitterController from a
 * hosting GlobalSearchActivity or builds and loads its own, observes the controller's connected
 * and users LiveData to toggle the connect button and fill the list, and sends searches through
 * that controller. The Twitter login returns through onActivityResult, which reloads and repeats
 * the pending search.
 */
package app.search2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.common.TwitterLoginActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.globalsearch.twitter.FullTwitterSearchActivity
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.CreateTwitterInvitationActivity
import globalsearch.TwitterController
import ui.twitteruser.TwitterUserAdapter

/**
 * Twitter users found for the query; tapping one opens the invitation for them. In the global
 * search it is a short section with a link to the full Twitter search; there it lists all users.
 * With no Twitter account connected it offers the Twitter login instead.
 */
class TwitterSearchFragment : Fragment() {

    /**
     * Entry for the summary mode; newInstance gives the full list.
     */
    object FACTORY {
        fun createSearchFragment(): TwitterSearchFragment = create(summary = true)
    }

    companion object {
        private const val ARG_SUMMARY = "summary"
        private const val LOGIN_REQUEST_CODE = 1
        private const val SUMMARY_SIZE = 3

        fun newInstance(): TwitterSearchFragment = create(summary = false)

        private fun create(summary: Boolean) =
            TwitterSearchFragment().apply { arguments = Bundle().apply { putBoolean(ARG_SUMMARY, summary) } }
    }

    /**
     * False when there are no arguments, which gives the full list.
     */
    private val summary by lazy { arguments?.getBoolean(ARG_SUMMARY) ?: false }
    private val adapter = TwitterUserAdapter { CreateTwitterInvitationActivity.start(this, it) }
    /**
     * Lazy, so it first needs the fragment attached (requireActivity); the shared controller of
     * GlobalSearchActivity is used as it is, while a controller built here is loaded at creation.
     */
    private val controller by lazy {
        (activity as? GlobalSearchActivity)?.twitterController
            ?: TwitterController(requireActivity(), this).also { it.load() }
    }

    /** Setting a query searches for it; null shows nothing. */
    var query: String? = null
        set(value) {
            field = value
            // Before the fragment is added only the value is stored; this fragment reads it again
            // only after the Twitter login returns.
            if (value != null && isAdded) {
                view?.findViewById<ProgressBar>(R.id.twitterSearchProgress)?.visibility = View.VISIBLE
                controller.search(value)
            }
        }

    fun search(query: String) {
        this.query = query
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_twitter_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.twitterSearchHeader).visibility = if (summary) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.twitterSearchConnect).setOnClickListener {
            TwitterLoginActivity.start(this, LOGIN_REQUEST_CODE)
        }
        view.findViewById<View>(R.id.twitterSearchSeeAll).setOnClickListener { FullTwitterSearchActivity.start(this) }
        view.findViewById<RecyclerView>(R.id.twitterSearchList).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Only an explicit false shows the connect button; null (not yet known) hides it, as true
        // does.
        controller.connected.observe(viewLifecycleOwner) { connected ->
            view.findViewById<View>(R.id.twitterSearchConnect).visibility = if (connected == false) View.VISIBLE else View.GONE
        }
        // A null list counts as empty, so the empty text shows.
        controller.users.observe(viewLifecycleOwner) { users -> showUsers(view, users.orEmpty()) }
    }

    private fun showUsers(view: View, users: List<TwitterUser>) {
        view.findViewById<View>(R.id.twitterSearchProgress).visibility = View.GONE
        view.findViewById<View>(R.id.twitterSearchEmpty).visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        // Summary keeps the first SUMMARY_SIZE: 7 users give 3 rows and a visible see-all link; 0
        // users give the empty text and no link.
        adapter.setUsers(if (summary) users.take(SUMMARY_SIZE) else users)
        view.findViewById<View>(R.id.twitterSearchSeeAll).visibility = if (summary && users.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            // Reloads after every login attempt, cancelled or not.
            controller.load()
            // Runs the search that waited for the login.
            if (resultCode == Activity.RESULT_OK) query?.let { controller.search(it) }
        } else {
            // Other request codes keep the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
