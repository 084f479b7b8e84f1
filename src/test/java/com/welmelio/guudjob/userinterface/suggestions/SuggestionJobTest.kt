/*
 * Checks the order in which the new-suggestion form validates, then its send. The main category
 * spinner loads an empty entry plus one category. With the sub-category still on its empty entry,
 * submitting is refused with the category message. With a sub-category but no content, it is
 * refused with the content message and the screen stays open. With category, title and content it
 * sends, shows the sent toast and finishes with result code 99.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.guudjob.multioptica.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.welmelio.guudjob.userinterface.login.SignInTest
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testing.StandIn
import testing.StandIn.waitFor

/** Sending a suggestion against the API stand-in, signed in as Ana: main category "Tienda" with "Instalaciones" and "Horarios". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.MainThreadCallbacks::class], instrumentedPackages = ["retrofit2"])
class SuggestionJobTest {

    @get:Rule
    val standIn = StandIn.rule()

    /**
     * Fills title and content, clicks submit and returns the latest toast. The same helper serves
     * both refused and accepted submits.
     */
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
        // The spinner's entries load after setup, so the wait is on the adapter holding its two
        // entries.
        waitFor { main.adapter?.count == 2 }
        // Entry 0 is empty, so the spinner starts without a chosen category.
        assertEquals(listOf("", "Tienda"), (0 until main.adapter.count).map { main.adapter.getItem(it).toString() })

        // The sub-category spinner still shows its empty first entry.
        main.setSelection(1)
        // Runs pending main-looper work so the selection's listener has run before submitting.
        ShadowLooper.idleMainLooper()
        assertEquals("Please choose a category.", submitAndToast(activity, "Luz", "Mas luz en caja"))
        val sub = activity.findViewById<Spinner>(R.id.suggestionCategorySpinner)
        // Sub-categories also start with an empty entry, followed by the chosen main category's
        // two.
        assertEquals(listOf("", "Instalaciones", "Horarios"), (0 until sub.adapter.count).map { sub.adapter.getItem(it).toString() })
        sub.setSelection(1)
        assertEquals("Please write some content.", submitAndToast(activity, "Luz", ""))
        // The refused content check leaves the screen open.
        assertFalse(activity.isFinishing)

        assertEquals("Your suggestion was sent.", submitAndToast(activity, "Luz", "Mas luz en caja"))
        // The screen must finish with result code 99 after the sent suggestion.
        assertEquals(99, shadowOf(activity).resultCode)
    }
}
