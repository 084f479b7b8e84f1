package hometabs

import android.content.Context
import androidx.fragment.app.Fragment
import app.nav.Screens
import com.guudjob.multioptica.R

class GlobalTab(context: Context): TabProvider {

    override fun createFragment() = Screens.call(Screens.GENERAL_TIMELINE, "create") as Fragment

    /**
     * The title is read from resources once, when the tab is constructed.
     */
    override val title = context.getString(R.string.home_tab_title_global_timeline)
}
