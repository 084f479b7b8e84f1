/*
 * Sets the ranking section header's title when a PeldaNexFragment reports its configuration,
 * filling the header template with the configuration's country and job name.
 */
package app.profile

import android.view.View
import peldanex.PeldaNexFragment
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.PeldaNexConfiguration
import com.welmelio.guudjob.userinterface.views.SectionHeaderView

class PeldaNexListener(private val fragment: ProfileDetailFragment) : PeldaNexFragment.RankingConfigurationListener {
    /**
     * A null country fills the template with an empty string, and the fragment's view must already
     * exist and hold a SectionHeaderView under that id, or the cast throws.
     */
    override fun onRankingConfiguration(configuration: PeldaNexConfiguration) {
        (fragment.view?.findViewById<View>(ResourceIds.peldaNexHeader) as SectionHeaderView).headerTitle =
                fragment.getString(R.string.job_ranking_header_template, configuration.address.country ?: "", configuration.job.name)
    }
}
