/*
 * Shows a full-screen Twitter search. onCreate sets up the toolbar and adds one
 * TwitterSearchFragment under a fixed tag. onCreateOptionsMenu expands the search action view at
 * once and connects its SearchView. Submitted queries go to the fragment found by that tag, and
 * collapsing the search view closes the activity. The tag string is used both by the lookup and by
 * the transaction, so the two must change together.
 */
package com.welmelio.guudjob.userinterface.globalsearch.twitter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.search2.TwitterSearchFragment
import app.text.ResourceIds
import com.guudjob.multioptica.R
import navigation.ActivityNavigator

class FullTwitterSearchActivity : AppCompatActivity() {

    /**
     * Collapsing the expanded search item ends the activity, because the screen has no purpose
     * without it. Returning false keeps the view from collapsing while the activity finishes.
     */
    private val actionExpandListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            finish()
            return false
        }
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return true
        }
    }

    private val queryTextListener = object : SearchView.OnQueryTextListener {
        // Typing alone never starts a search; only a submit does.
        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
        override fun onQueryTextSubmit(query: String): Boolean {
            // If no fragment is found under the tag, the query is dropped but the submit is still
            // reported as handled.
            findSearchFragment()?.search(query)
            return true
        }
    }

    private fun findSearchFragment(): TwitterSearchFragment? {
        return supportFragmentManager.findFragmentByTag("twitterSearchFragment") as? TwitterSearchFragment
    }

    private fun bindSearchView(searchView: SearchView) {
        searchView.queryHint = getString(R.string.full_twitter_search_hint)
        searchView.setOnQueryTextListener(queryTextListener)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSearchItem(searchItem: MenuItem) {
        // The item is expanded before the listener is attached, so this first expansion never
        // reaches onMenuItemActionExpand.
        searchItem.expandActionView()
        searchItem.setOnActionExpandListener(actionExpandListener)
        val searchView = searchItem.actionView as SearchView
        bindSearchView(searchView)
    }

    private fun showSearchFragment() {
        // After re-creation the fragment manager restores the fragment under the same tag, so it
        // is kept rather than replaced by a fresh instance that would lose its state.
        if (findSearchFragment() != null) {
            // Fragment is already added.
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fullTwitterSearchContainer, TwitterSearchFragment.newInstance(), "twitterSearchFragment")
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_twitter_search)
        setupToolbar()
        showSearchFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.twitter_full_search, menu)
        menu.findItem(R.id.action_search)?.let(::setupSearchItem)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar's up arrow behaves the same as the back button.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun start(caller: Fragment) {
            caller.activity?.let {
                ActivityNavigator.startActivity(it, FullTwitterSearchActivity::class.java)
            }
        }
    }

}
