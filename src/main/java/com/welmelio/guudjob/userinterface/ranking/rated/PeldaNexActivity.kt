/*
 * Hosts a PeldaNexFragment for the "userId" extra with limited set to false, and titles the
 * toolbar from the configuration that fragment reports. The title is blank at first and is filled
 * from a template once onRankingConfiguration is called. The activity is registered as the
 * fragment's listener on resume and removed on pause. The fragment is found through its "fragment"
 * tag each time.
 */
package com.welmelio.guudjob.userinterface.ranking.rated

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.text.ResourceIds
import com.welmelio.guudjob.android.models.PeldaNexConfiguration
import peldanex.PeldaNexFragment
import navigation.launchActivity
import consent.ConsentManager
import com.guudjob.multioptica.R

class PeldaNexActivity : AppCompatActivity(),
    PeldaNexFragment.RankingConfigurationListener {

    companion object Launcher {

        /**
         * The default userId comes from ConsentManager only when the caller passes none, and it is
         * evaluated at each call.
         */
        fun createIntent(
            context: Context,
            userId: String = ConsentManager.getInstance().getUserId(context)
        ): Intent {
            return Intent(context, PeldaNexActivity::class.java)
                .putExtra("userId", userId)
        }

        fun launch(fragment: Fragment, userId: String) {
            fragment.activity?.launchActivity(
                PeldaNexActivity::class.java,
                *arrayOf("userId" to userId)
            )
        }
    }

    /**
     * This is read lazily, on first use in showRankingFragment; the !! throws if neither launcher
     * supplied "userId".
     */
    private val userId by lazy { intent.getStringExtra("userId")!! }

    private fun findRankingFragment(): PeldaNexFragment? {
        return supportFragmentManager.findFragmentByTag("fragment") as? PeldaNexFragment
    }

    private fun PeldaNexActivity.setupToolbar() {

        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title stays empty until the fragment reports a configuration, so no placeholder text
        // shows.
        supportActionBar?.title = ""
    }

    private fun PeldaNexActivity.showRankingFragment() {

        // A restored fragment keeps the "fragment" tag, so a new one is added only on the first
        // creation.
        if (findRankingFragment() == null) {

            supportFragmentManager.beginTransaction().replace(
                R.id.peldaNexFrameLayout,
                PeldaNexFragment.newInstance(userId, limited = false),
                "fragment"
            ).commit()
        }
    }

    override fun onRankingConfiguration(configuration: PeldaNexConfiguration) {
        // The country is the template's first argument and the job name its second; a null country
        // is replaced by "" so the template still formats.
        supportActionBar?.title = getString(
            R.string.job_ranking_action_bar_title_template,
            configuration.address.country ?: "",
            configuration.job.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_ranking)

        setupToolbar()
        showRankingFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {

            onBackPressed()
            true

        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Removing the listener while paused means no title update reaches this activity until
        // onResume registers it again.
        findRankingFragment()?.setRankingConfigurationListener(null)
    }

    override fun onResume() {
        super.onResume()
        findRankingFragment()?.setRankingConfigurationListener(this)
    }
}
