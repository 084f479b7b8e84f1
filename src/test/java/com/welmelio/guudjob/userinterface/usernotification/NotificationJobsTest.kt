package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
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
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import testing.StandIn
import testing.StandIn.waitFor

/** J7.2 and J7.3 against the API stand-in: Ana's notifications become rows, and a tapped row names its target. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    private fun loadRows(): List<NotificationListItem> {
        var loaded: List<UserNotification>? = null
        NotificationsLoader().load(1, object : NotificationsLoader.LoadCallback {
            override fun notifyNetworkFailure() { loaded = emptyList() }
            override fun onGenericError() { loaded = emptyList() }
            override fun onSuccess(notifications: List<UserNotification>) { loaded = notifications }
        })
        waitFor { loaded != null }
        return NotificationItemFactory.createItems(loaded).map { it as NotificationListItem }
    }

    @Test
    fun theListShowsEachNotificationWithItsTextAndReadState() {
        val rows = loadRows()

        assertEquals(listOf("Bruno Lopez", "Elena Martin"), rows.map { it.getTitle(context) })
        assertEquals(context.getString(R.string.notification_description_new_chat, "Bruno Lopez"), rows[0].getDescription(context))
        assertEquals(listOf(R.drawable.selection_background, R.color.main_app_color_transparent_50), rows.map { it.background })
    }

    @Test
    fun aTappedRowOpensItsTarget() {
        val calls = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NotificationListener::class.java)) { _, method, args ->
            calls += "${method.name}(${args.orEmpty().joinToString()})"
            null
        } as NotificationListener
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(recycler)
        recycler.adapter = NotificationsAdapter().apply {
            setActions(listener)
            setItems(loadRows())
        }
        recycler.measure(1080, 1920)
        recycler.layout(0, 0, 1080, 1920)

        for (i in 0..1) {
            recycler.getChildAt(i).findViewById<View>(R.id.notification_parent).performClick()
            ShadowLooper.idleMainLooper()
        }

        assertEquals(listOf("onChatOpen(ch1)", "onOpenRating(r1)"), calls)
    }
}
