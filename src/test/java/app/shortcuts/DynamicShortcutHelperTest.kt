/*
 * Drives DynamicShortcutHelper through two refreshes on the Robolectric application, then reads
 * the ShortcutManager back to check that the second company replaces the first instead of adding a
 * second shortcut.
 */
package app.shortcuts

import android.content.Context
import android.content.pm.ShortcutManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "my company" launcher shortcut follows the user's main company. */
@RunWith(RobolectricTestRunner::class)
class DynamicShortcutHelperTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    private val manager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)!!
    private val helper = DynamicShortcutHelper(context)

    /**
     * Dynamic and pinned shortcuts are searched together so the lookup finds the id in either
     * list; first throws NoSuchElementException if neither holds it.
     */
    private fun shortcut() = (manager.dynamicShortcuts + manager.pinnedShortcuts).first { it.id == "myCompany" }

    @Test
    fun changedCompanyUpdatesTheShortcut() {
        helper.refreshShortcuts("mc1")
        helper.refreshShortcuts("mc2")
        // A count of one shows the second refresh replaced the existing entry rather than
        // appending another.
        assertEquals(1, manager.dynamicShortcuts.size)
        assertTrue(shortcut().intent!!.data.toString().endsWith("/main_companies/mc2"))
    }
}
