/*
 * Builds the drawer's content from two server calls that refresh starts. The sidebar call gives
 * the user's name, the product rows and the links, and the unseen-count call goes straight to the
 * listener. Product rows are inflated into a LinearLayout and rebuilt from scratch on every
 * sidebar answer, while the links go to a RecyclerView adapter. The main-company row is appended
 * later by a separate request and tagged so it is added at most once, and failures of both calls
 * go to IgnoredFailures.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu

import android.os.Bundle
import callbacks.ErrorCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.acknowledgement.AcknowledgementService
import app.events.SidebarProductsEvent
import app.logging.CrashLogger
import app.sidemenu.SideMenuAdapter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.MenuLink
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISidebarInterface
import com.welmelio.guudjob.android.restV1.mapper.MenuLinkMapper
import com.welmelio.guudjob.android.restV1.mapper.SidebarAvailableProductsMapper
import com.welmelio.guudjob.userinterface.home.activity.HomeMenu
import org.greenrobot.eventbus.EventBus

/**
 * The drawer of the main screens (restV1 sidebar): the user's name, one row per product the user
 * has, "my company" when the user has a main company, and the links of the sidebar, which open in the browser. A tapped row goes to
 * the listener; the count of unseen notifications too.
 */
class SideMenuFragment : Fragment() {

    interface Listener {
        fun onMenuItemSelected(item: HomeMenu.Item, bundle: Bundle?)
        fun onNotificationCountChanged(matchesWithPurchaseCount: Int)
    }

    companion object {
        /**
         * Bundle key for the row's shown name, sent with every menu tap.
         */
        const val ARG_TITLE = "title"

        fun newInstance(): SideMenuFragment? = SideMenuFragment()
    }

    /**
     * Set and cleared by the host; while it is null, taps and counts go nowhere.
     */
    private var listener: Listener? = null
    /**
     * Belongs to the fragment, so answers to refresh that arrive later fill the same adapter.
     */
    private val linksAdapter = SideMenuAdapter()

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_side_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.sideMenuLinks).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = linksAdapter
        }
        // Runs on every view creation, so a recreated view fetches everything again.
        refresh()
    }

    /** Loads the sidebar and the unseen count again. */
    fun refresh() {
        val services = RestServices.getInstance()
        // IRestInterface's methods are delegated to IgnoredFailures, so only onSuccess is written
        // here.
        services.getSidebar(object : ISidebarInterface, IRestInterface by IgnoredFailures {
            override fun onSuccess(user: UserEntity, availableProducts: SidebarAvailableProductsEntity?,
                                   frontEndYoutubeInvitationEnabled: Boolean, menuLinks: List<MenuLinkEntity>?) {
                // A RuntimeException while mapping or building the rows is logged instead of
                // crashing, and the rows already built stay.
                try {
                    showSidebar(user, availableProducts, MenuLinkMapper.transform(menuLinks).orEmpty())
                } catch (e: RuntimeException) {
                    CrashLogger.logError(javaClass.simpleName, e)
                }
            }
        })
        services.getAlertCountsUnseen(object : IGetAlertCountsUnseenInterface, IRestInterface by IgnoredFailures {
            override fun onSuccess(unseenNotifications: Int?, unseenChats: Int?) {
                // A missing count is passed as 0.
                listener?.onNotificationCountChanged(unseenNotifications ?: 0)
            }
        })
    }

    private fun showSidebar(user: UserEntity, products: SidebarAvailableProductsEntity?, links: List<MenuLink>) {
        // The answer may arrive after the view is gone; then nothing is drawn.
        val view = view ?: return
        view.findViewById<TextView>(R.id.sideMenuUserName).text =
            listOfNotNull(user.name, user.surname).joinToString(" ")
        val rows = view.findViewById<LinearLayout>(R.id.sideMenuProducts)
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        rows.removeAllViews()
        val available = products?.let { SidebarAvailableProductsMapper().transform(it) }
        // Screens that depend on the company's products (the recognitions tabs) listen for this.
        available?.let { EventBus.getDefault().post(SidebarProductsEvent(it)) }
        // With no products entity no product row is added, but the links and the company row still
        // are.
        available?.let { HomeMenu.items(it) }.orEmpty().forEach { (item, product) -> rows.addView(createRow(rows, item, product.name)) }
        linksAdapter.setItems(links)
        // "My company" only for a user with a main company (the home configuration names it).
        AcknowledgementService().onSuccess { home ->
            if (home.mainCompanyId != null && this.view != null && rows.findViewWithTag<View>(HomeMenu.Item.MAIN_COMPANY) == null)
                rows.addView(createRow(rows, HomeMenu.Item.MAIN_COMPANY, getString(R.string.home_side_menu_my_company))
                    .apply { tag = HomeMenu.Item.MAIN_COMPANY })
        }.execute()
    }

    private fun createRow(parent: ViewGroup, item: HomeMenu.Item, name: String): View {
        // Inflated against the parent for its layout parameters but not attached; the caller adds
        // it.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_sidemenu_link, parent, false)
        row.findViewById<TextView>(R.id.txt_link).apply {
            text = name
            // Each tap builds a fresh bundle holding the row's shown name under ARG_TITLE.
            setOnClickListener { listener?.onMenuItemSelected(item, Bundle().apply { putString(ARG_TITLE, name) }) }
        }
        return row
    }

    /** Without the sidebar the menu keeps what it shows. */
    private object IgnoredFailures : ErrorCallback(null)
}
