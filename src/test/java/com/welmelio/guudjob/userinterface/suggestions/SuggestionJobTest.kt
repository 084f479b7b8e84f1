package com.welmelio.guudjob.userinterface.suggestions

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import apistandin.ApiServer
import app.dto.AuthSession
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.ApiDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.welmelio.guudjob.userinterface.login.SignInTest
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import resource.Loading
import resource.Success
import session.TokenStore

/** J11.10 against the API stand-in, signed in as Ana: main category "Tienda" with "Instalaciones" and "Horarios". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class SuggestionJobTest {

    @Before
    fun setUp() {
        ApiServer.start(8089)
        val login = ApiDataSource().login("ana@optica.test", "ana12345")
        waitFor { login.value !is Loading }
        val session = (login.value as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
    }

    @After
    fun tearDown() {
        ApiServer.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun submitAndToast(activity: NewSuggestionActivity, title: String, content: String): String? {
        activity.findViewById<EditText>(R.id.titleInput).setText(title)
        activity.findViewById<EditText>(R.id.contentInput).setText(content)
        activity.findViewById<Button>(R.id.submitButton).performClick()
        waitFor { activity.isFinishing }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aSuggestionNeedsACategoryTitleAndContentThenIsSent() {
        val activity = Robolectric.buildActivity(NewSuggestionActivity::class.java).setup().get()
        val main = activity.findViewById<Spinner>(R.id.mainCategorySpinner)
        waitFor { main.adapter?.count == 2 }
        assertEquals(listOf("", "Tienda"), (0 until main.adapter.count).map { main.adapter.getItem(it).toString() })

        // The sub-category spinner still shows its empty first entry.
        main.setSelection(1)
        ShadowLooper.idleMainLooper()
        assertEquals("Please choose a category.", submitAndToast(activity, "Luz", "Mas luz en caja"))
        val sub = activity.findViewById<Spinner>(R.id.suggestionCategorySpinner)
        assertEquals(listOf("", "Instalaciones", "Horarios"), (0 until sub.adapter.count).map { sub.adapter.getItem(it).toString() })
        sub.setSelection(1)
        assertEquals("Please write some content.", submitAndToast(activity, "Luz", ""))
        assertFalse(activity.isFinishing)

        assertEquals("Your suggestion was sent.", submitAndToast(activity, "Luz", "Mas luz en caja"))
        assertEquals(99, shadowOf(activity).resultCode)
    }
}
