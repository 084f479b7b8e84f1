/*
 * Supplies the global timeline tab: a fresh ListFragment per request, with its title read at
 * construction.
 */
package hometabs

import android.content.Context
import app.list.ListFragment
import com.guudjob.multioptica.R

class GlobalTab(context: Context): TabProvider {

    override fun createFragment() = ListFragment.create()

    override val title = context.getString(R.string.home_tab_title_global_timeline)
}
