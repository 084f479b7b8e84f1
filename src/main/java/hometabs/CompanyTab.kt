/*
 * Supplies the company timeline tab, a new CompanyTimelineFragment per request, with its title
 * read once at construction.
 */
package hometabs

import android.content.Context
import company.CompanyTimelineFragment
import com.guudjob.multioptica.R

class CompanyTab(context: Context): TabProvider {

    override fun createFragment() = CompanyTimelineFragment.newInstance()

    override val title = context.getString(R.string.home_tab_title_company_timeline)
}
