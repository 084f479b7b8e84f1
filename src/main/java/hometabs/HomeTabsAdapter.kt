/*
 * Pager adapter with one page per TabProvider in list order; the page count, titles and fragments
 * all come from the providers.
 */
package hometabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeTabsAdapter(
    private val pages: List<TabProvider>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount() = pages.size

    override fun getPageTitle(position: Int) = pages[position].title

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
     */
    override fun getItem(position: Int): Fragment = pages[position].createFragment()
}
