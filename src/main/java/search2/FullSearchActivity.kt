/*
 * Activity shell that shows a subclass-built BaseSearchFragment under the tag fullSearchFragment.
 * It passes the initialQuery extra and searchMode, which is GLOBAL when absent. It finishes when
 * that fragment reports dismissal, and the fragment's dismissListener points at the activity only
 * while the activity is resumed.
 */
package search2

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import kotlinx.android.synthetic.main.activity_full_search.*
import app.usersearch2.UserSearchFragment

abstract class FullSearchActivity<T : Any> : AppCompatActivity(), BaseSearchFragment.DismissListener {
    private val initialQuery by lazy { intent.getStringExtra("initialQuery") }
    private val searchMode by lazy {
        intent.getSerializableExtra("searchMode") as UserSearchFragment.SearchMode?
                ?: UserSearchFragment.SearchMode.GLOBAL
    }

    protected abstract fun createFragment(
        query: String?,
        searchMode: UserSearchFragment.SearchMode
    ): BaseSearchFragment<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_search)
        setupToolbar()
        showSearchFragment(initialQuery)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the fragment holds no reference to a paused activity.
        findFragment()?.dismissListener = null
    }

    override fun onResume() {
        super.onResume()
        // Also reattaches a fragment restored after recreation, whose plain dismissListener field
        // comes back null.
        findFragment()?.dismissListener = this
    }

    override fun dismiss() {
        finish()
    }

    private fun buildFragment(
        initialQuery: String?
    ): BaseSearchFragment<T> {
        return createFragment(initialQuery, searchMode).apply {
            dismissListener = this@FullSearchActivity
        }
    }

    private fun findFragment() = supportFragmentManager.findFragmentByTag("fullSearchFragment") as? BaseSearchFragment<*>

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showSearchFragment(initialQuery: String?) {
        // Skips this step when the fragment manager has already restored the fragment, so
        // recreation does not add a second copy.
        if (findFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, buildFragment(initialQuery), "fullSearchFragment")
                .commit()
        }
    }

    companion object
}
