/*
 * Sets an active TwitterSession before the test and clears it afterwards, so
 * FullTwitterSearchActivity sees a connected account. The test submits a query, idles the main
 * looper so the answer reaches the list, reads the name and handle of each row, and taps the
 * second row to check the invitation intent and the TwitterUser it carries.
 */
package com.welmelio.guudjob.userinterface.globalsearch.twitter

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.CreateTwitterInvitationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** With a Twitter account connected, the full Twitter search finds the stand-in's users; a row opens the invitation. */
@RunWith(RobolectricTestRunner::class)
class TwitterSearchJobTest {

    @Before
    fun connect() {
        // TwitterCore is a process-wide singleton, so the session is cleared in disconnect to keep
        // it from reaching other tests.
        TwitterCore.getInstance().sessionManager.activeSession = TwitterSession(7L, "ana")
    }

    @After
    fun disconnect() = TwitterCore.getInstance().sessionManager.clearActiveSession()

    @Test
    fun submittedQueryListsMatchingTwitterUsersAndARowOpensTheInvitation() {
        val activity = Robolectric.buildActivity(FullTwitterSearchActivity::class.java).setup().get()
        // Runs the pending main-thread work of creating the screen before the toolbar menu is
        // searched for the SearchView.
        ShadowLooper.idleMainLooper()
        val searchView = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView

        searchView.setQuery("car", true)
        // Lets the search answer be delivered and bound before the rows are read.
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.twitterSearchList)
        // Reads only the rows already laid out as children; both matches fit.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Carla Mendez", "Carlos Ibarra"), rows.map { it.findViewById<TextView>(R.id.itemTwitterUserName).text.toString() })
        assertEquals("@cibarra", rows[1].findViewById<TextView>(R.id.itemTwitterUserId).text.toString())

        // Row 1 is Carlos Ibarra, and the click starts the invitation screen with that user as the
        // "user" parcelable.
        rows[1].performClick()
        val invitation = shadowOf(activity).nextStartedActivity
        assertEquals(CreateTwitterInvitationActivity::class.java.name, invitation.component?.className)
        assertEquals("Carlos Ibarra", invitation.getParcelableExtra<TwitterUser>("user")!!.name)
    }
}
