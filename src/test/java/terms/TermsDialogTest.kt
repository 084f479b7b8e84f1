/*
 * Builds a plain AppCompatActivity under Robolectric and asks TermsDialog to show its terms if
 * needed. ShadowDialog then confirms that no dialog was shown.
 */
package terms

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TermsDialogTest {

    /** The terms dialog is for com.guudjob.aconnect and com.guudjob.cepsa only, not this app id. */
    @Test
    fun termsAreNotAskedInThisApp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TermsDialog(activity).showTermsIfNeeded()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
