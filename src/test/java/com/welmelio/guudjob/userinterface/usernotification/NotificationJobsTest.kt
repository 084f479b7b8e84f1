package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.acknowledgement.NotificationsLoader
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.UserNotification
import listeners.NotificationListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import app.acknowledgement.ChatMessageRepository
import app.dto.AuthSession
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Success
import session.TokenStore
import java.lang.reflect.Proxy
import testing.StandIn
import testing.StandIn.assertEventually
import testing.StandIn.waitFor

/**
 * Notifications against the API stand-in: the chats and notifications hub, Ana's notifications as rows in it and
 * alone, and a tapped row naming its target.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    /**
     * The application context resolves strings and colors from the same resources the rows use, so
     * expected texts match whatever the current locale produces.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * Every callback assigns loaded, so a network or generic error gives an empty list instead of
     * leaving waitFor to time out. The cast to NotificationListItem throws if the factory ever
     * returns a different item type.
     */
    private fun loadRows(): List<NotificationListItem> {
        var loaded: List<UserNotification>? = null
        NotificationsLoader().load(1, object : NotificationsLoader.LoadCallback {
            override fun notifyNetworkFailure() { loaded = emptyList() }
            override fun onGenericError() { loaded = emptyList() }
            override fun onSuccess(notifications: List<UserNotification>) { loaded = notifications }
        })
        // load answers asynchronously, so this blocks until one of the three callbacks has run.
        waitFor { loaded != null }
        return NotificationItemFactory.createItems(loaded).map { it as NotificationListItem }
    }

    @Test
    fun theListShowsEachNotificationWithItsTextAndReadState() {
        val rows = loadRows()

        assertEquals(listOf("Bruno Lopez", "Elena Martin"), rows.map { it.getTitle(context) })
        // The first row is a new-chat notification, so its description is the new-chat template
        // filled with the sender's name.
        assertEquals(context.getString(R.string.notification_description_new_chat, "Bruno Lopez"), rows[0].getDescription(context))
        // The read row keeps the selection background and the unread row gets the half-transparent
        // app color; the hub test below checks the same tint once it is drawn.
        assertEquals(listOf(R.drawable.selection_background, R.color.main_app_color_transparent_50), rows.map { it.background })
    }

    @Test
    fun aTappedRowOpensItsTarget() {
        val calls = mutableListOf<String>()
        // A dynamic proxy records each listener call as "name(args)" and returns null, which suits
        // Unit methods. args is null for methods without parameters, hence orEmpty.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NotificationListener::class.java)) { _, method, args ->
            calls += "${method.name}(${args.orEmpty().joinToString()})"
            null
        } as NotificationListener
        // A plain FragmentActivity hosts the adapter, so this test checks row binding and click
        // routing without the hub's own loading.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(recycler)
        recycler.adapter = NotificationsAdapter().apply {
            setActions(listener)
            setItems(loadRows())
        }
        // Measuring and laying out the recycler makes it create and bind its children; without
        // this, getChildAt would return null.
        recycler.measure(1080, 1920)
        recycler.layout(0, 0, 1080, 1920)

        // The looper is idled after each click so that the row's click guard releases before the
        // next tap.
        for (i in 0..1) {
            recycler.getChildAt(i).findViewById<View>(R.id.notification_parent).performClick()
            ShadowLooper.idleMainLooper()
        }

        // The first row opens chat ch1 and the second opens regular rating r1, each through its
        // own listener method.
        assertEquals(listOf("onChatOpen(ch1)", "onRegularRating(r1)"), calls)
    }

    /**
     * Only attached children are read, so rows that have not been laid out are not counted. Rows
     * without a title view are dropped by mapNotNull.
     */
    private fun titles(activity: android.app.Activity): List<String> {
        val recycler = activity.findViewById<RecyclerView>(R.id.notifications_recycler)
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView?>(R.id.notification_title)?.text?.toString() }
    }

    @Test
    fun theHubHasANotificationsAndAChatsTabAndItsSearchOpensTheGlobalSearch() {
        // PicassoProvider is registered before the hub is built so that image loading in the rows
        // can start under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val hub = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        val tabs = hub.findViewById<TabLayout>(R.id.tab_layout)

        // The tab order is fixed: Notifications comes first, Chats second.
        assertEquals(listOf("Notifications", "Chats"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        shadowOf(hub).clickMenuItem(R.id.action_search)
        // The search menu item starts GlobalSearchActivity; nextStartedActivity returns and
        // consumes that intent.
        assertEquals(GlobalSearchActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHubsFirstTabListsTheNotificationsTintsTheUnreadOneAndRefreshesInPlace() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val hub = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        // The hub loads its list asynchronously, so the test waits until both rows are attached.
        waitFor { titles(hub).size == 2 }
        assertEquals(listOf("Bruno Lopez", "Elena Martin"), titles(hub))
        val rows = hub.findViewById<RecyclerView>(R.id.notifications_recycler)
        // tint gives null when the background is not a plain ColorDrawable. For example, the read
        // row's selector drawable gives null, while the unread row gives its color.
        val tint = { i: Int -> (rows.getChildAt(i).findViewById<View>(R.id.notification_parent).background as? ColorDrawable)?.color }
        assertEquals(listOf(null, context.getColor(R.color.main_app_color_transparent_50)), listOf(tint(0), tint(1)))

        // A pull to refresh reloads page 1 in place of what is shown.
        val swipe = hub.findViewById<SwipeRefreshLayout>(R.id.notification_swipe_to_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The wait needs both the end of refreshing and two rows. Had the reload been appended
        // instead of replacing the list, four rows would be shown.
        waitFor { !swipe.isRefreshing && titles(hub).size == 2 }
        assertEquals(listOf("Bruno Lopez", "Elena Martin"), titles(hub))
    }

    @Test
    fun aNotificationTappedInTheHubOpensItsScreen() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val hub = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        waitFor { titles(hub).size == 2 }
        val rows = hub.findViewById<RecyclerView>(R.id.notifications_recycler)
        // Each tap is followed by an idle and by taking one started intent, so opened holds
        // exactly one intent per row, in row order.
        val opened = (0..1).map { i ->
            rows.getChildAt(i).findViewById<View>(R.id.notification_parent).performClick()
            ShadowLooper.idleMainLooper() // the row's click guard lets the next click through again
            shadowOf(hub).nextStartedActivity
        }
        // The two targets use different extras: a chat passes chatId and a rating passes
        // destinationParam, and the elvis takes whichever one is set.
        assertEquals(listOf(ChatDetailActivity::class.java.name to "ch1", RegularRatingDetailActivity::class.java.name to "r1"),
            opened.map { it.component!!.className to (it.getStringExtra("chatId") ?: it.getStringExtra("destinationParam")) })
        // The received rating's row opens its regular rating, which loads.
        val rating = Robolectric.buildActivity(RegularRatingDetailActivity::class.java, opened[1]).setup().get()
        // The rating screen fetches its data after setup, so the comment text is polled rather
        // than read once.
        assertEventually { rating.findViewById<TextView?>(R.id.commentText)?.text?.toString() == "Muy buena atencion" }
    }

    @Test
    fun aLikeOfHerRatingReachesTheRatedUserAndOpensTheRating() {
        // Bruno likes Ana's rating r1 on its screen (the like plays a clip Robolectric's player must know).
        val bruno = (StandIn.await(ApiDataSource().login("bruno@optica.test", "bruno12345")) as Success).data as AuthSession
        // Storing the second account's tokens makes the following requests, and the like, go out
        // as that account.
        TokenStore().save(bruno.userId, bruno.accessToken, bruno.refreshToken)
        // Every media source is answered with a default MediaInfo, so the shadow player accepts
        // the clip the like plays.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val liked = Robolectric.buildActivity(RegularRatingDetailActivity::class.java, Intent().putExtra("destinationParam", "r1")).setup().get()
        // The like count starts at 0; waiting for it means the rating has loaded before the click.
        assertEventually { liked.findViewById<TextView?>(R.id.countLabel)?.text?.toString() == "0" }
        liked.findViewById<View>(R.id.likeContainer).performClick()
        // After the click the count rises to 1, which confirms the like was recorded before the
        // user is switched.
        assertEventually { liked.findViewById<TextView>(R.id.countLabel).text.toString() == "1" }

        // This switches back to the default user. The hub then shows three notifications, the two
        // seeded ones plus the new like, with the like first.
        StandIn.signIn()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val hub = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        // A third row appears only once the like notification exists for the default user.
        waitFor { titles(hub).size == 3 }
        assertEquals("Bruno Lopez liked your rating", titles(hub).first())
        hub.findViewById<RecyclerView>(R.id.notifications_recycler).getChildAt(0).findViewById<View>(R.id.notification_parent).performClick()
        ShadowLooper.idleMainLooper() // the row's click guard lets the next click through again
        val opened = shadowOf(hub).nextStartedActivity
        // A like notification opens the rating it refers to, r1, through the destinationParam
        // extra.
        assertEquals(RegularRatingDetailActivity::class.java.name to "r1", opened.component!!.className to opened.getStringExtra("destinationParam"))
    }

    @Test
    fun theNotificationsScreenAloneListsThemAndLoadsTheNextPageAtTheBottom() {
        // Bruno writes Ana ten messages: each is a notification, so she has 12, a full first page and 2 more.
        val bruno = (StandIn.await(ApiDataSource().login("bruno@optica.test", "bruno12345")) as Success).data as AuthSession
        // The messages are sent under the second account, so each one becomes a notification for
        // the default user.
        TokenStore().save(bruno.userId, bruno.accessToken, bruno.refreshToken)
        var sent = 0
        // Each send reports back through its callback. Waiting for all ten matters because
        // switching users before they finish would send later messages under the wrong tokens.
        repeat(10) { ChatMessageRepository().sendMessage2("u1", "Mensaje $it") { sent++ } }
        waitFor { sent == 10 }
        StandIn.signIn()
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        val screen = Robolectric.buildActivity(UserNotificationsActivity::class.java).setup().get()
        val recycler = screen.findViewById<RecyclerView>(R.id.notifications_recycler)
        // At least ten rows means the first page has arrived; the newest notification comes from
        // the sender of those messages.
        waitFor { recycler.adapter!!.itemCount >= 10 }
        assertEquals("Bruno Lopez", titles(screen).first())
        // Scrolling to the last item is what makes the screen request page 2.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        // Ten from page 1 plus two from page 2 makes twelve. A reload or duplicate of page 1 would
        // give a different count.
        waitFor { recycler.adapter!!.itemCount == 12 }
        assertEquals(12, recycler.adapter!!.itemCount)
    }
}
