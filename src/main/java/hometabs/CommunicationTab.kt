/*
 * Supplies the communication timeline tab: each createFragment call builds a new
 * IdeasTimelineFragment from the stored arguments and keeps the latest one, and the title is read
 * once at construction.
 */
package hometabs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.surveys.IdeasTimelineFragment
import com.guudjob.multioptica.R

class CommunicationTab(context: Context, private val arguments: Bundle?): TabProvider {

    private var fragment: IdeasTimelineFragment? = null

    override fun createFragment(): Fragment {
        return IdeasTimelineFragment.create(arguments)
            .also { fragment = it }
    }

    override val title = context.getString(R.string.home_tab_title_communication_timeline)
}
