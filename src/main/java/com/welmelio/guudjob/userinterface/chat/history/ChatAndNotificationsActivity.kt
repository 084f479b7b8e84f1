/*
 * Hosts a tabbed screen whose pages come from ChatPagerAdapter, with a toolbar that has a search
 * action and a bottom navigation fragment. onCreate inflates the layout, then sets up the toolbar,
 * the pager with its tabs, and the bottom navigation, in that order. The search menu item opens
 * global search, and any other item goes to the default handling. Other screens open it with start
 * from a fragment or with createIntent.
 */
package com.welmelio.guudjob.userinterface.chat.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.text.ResourceIds
import app.ui.BottomNavigationFragment
import chat2.ChatPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import app.usersearch2.UserSearchFragment.SearchMode
import org.jetbrains.anko.internals.AnkoInternals

class ChatAndNotificationsActivity : AppCompatActivity() {

    private lateinit var pagerAdapter: ChatPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_history)
        setupToolbar()
        setupViewPager()
        showBottomNavigation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat_and_notifications, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_search) {
            GlobalSearchActivity.start(this, SearchMode.GLOBAL)
            true
        } else {
            // Other items, including the home-as-up arrow enabled in setupToolbar, go to the
            // framework's default handling.
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupViewPager() {
        pagerAdapter = ChatPagerAdapter(supportFragmentManager, this)
        // The adapter is attached before the tabs are linked, because setupWithViewPager builds
        // its tabs from the pager's current adapter.
        findViewById<ViewPager>(ResourceIds.chat_view_pager).adapter = pagerAdapter

        findViewById<TabLayout>(ResourceIds.tab_layout)
            .setupWithViewPager(findViewById(ResourceIds.chat_view_pager))
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showBottomNavigation() {
        // Using replace with a tag, rather than add, keeps the container to a single bottom
        // navigation fragment each time onCreate runs.
        supportFragmentManager.beginTransaction()
            .replace(R.id.bottomNavigationFragment, BottomNavigationFragment.Factory.newInstance(0), "bottom_navigation")
            .commit()
    }

    companion object {

        fun start(caller: Fragment) {
            // Does nothing when the fragment is not attached to an activity.
            caller.activity?.let {
                AnkoInternals.internalStartActivity(it, ChatAndNotificationsActivity::class.java, emptyArray<Pair<String, Any?>>())
            }
        }

        fun createIntent(context: Context) = Intent(context, ChatAndNotificationsActivity::class.java)
    }
}
