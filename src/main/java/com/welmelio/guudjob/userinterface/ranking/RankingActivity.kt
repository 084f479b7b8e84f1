/*
 * Shows ranking tabs for the "userId" extra: a ViewPager backed by RankingPagerAdapter, with a
 * TabLayout linked to it. onCreate sets up the toolbar, builds two tab titles from string
 * resources and installs the adapter. The tab link is posted, so it runs after the adapter is in
 * place.
 */
package com.welmelio.guudjob.userinterface.ranking

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.text.ResourceIds
import app.ranking.pager.RankingPagerAdapter
import navigation.launchActivity
import com.guudjob.multioptica.R

class RankingActivity : AppCompatActivity() {

    companion object Launcher {

        fun launch(fragment: Fragment, userId: String) {
            fragment.activity?.launchActivity(
                RankingActivity::class.java,
                *arrayOf("userId" to userId)
            )
        }
    }

    /**
     * This is read lazily when the adapter is built; the !! throws if the activity was started
     * without a "userId" extra.
     */
    private val userId by lazy { intent.getStringExtra("userId")!! }

    private fun RankingActivity.setupTabs() {

        val tabs = findViewById<TabLayout>(ResourceIds.rankingTabLayout)
        val pager = findViewById<ViewPager>(ResourceIds.rankingViewPager)

        tabs.setupWithViewPager(pager)
    }

    private fun RankingActivity.setupToolbar() {

        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking)

        setupToolbar()
        // The post runs after onCreate returns, by which time the pager already has its adapter
        // when the tabs are linked to it.
        findViewById<TabLayout>(ResourceIds.rankingTabLayout).post { setupTabs() }

        // The titles are in tab order, first then second, and are resolved to text here before
        // being handed to the adapter.
        val titles = listOf(
            R.string.ranking_screen_first_tab_title,
            R.string.ranking_screen_second_tab_title
        ).map(::getString)

        findViewById<ViewPager>(ResourceIds.rankingViewPager).adapter = RankingPagerAdapter(
            userId,
            titles,
            supportFragmentManager
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {

            onBackPressed()
            true

        } else super.onOptionsItemSelected(item)
    }
}
