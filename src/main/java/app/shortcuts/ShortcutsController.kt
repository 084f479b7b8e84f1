/*
 * Refreshes or disables the company shortcut; below API 25 (N_MR1), which has no ShortcutManager,
 * it does nothing.
 */
package app.shortcuts

import android.content.Context
import android.os.Build
import com.welmelio.guudjob.Guudjob

class ShortcutsController(
	context: Context = Guudjob.getInstance(),
	private val helper: DynamicShortcutHelper = DynamicShortcutHelper(context)
) {
	fun update(enabled: Boolean, mainCompanyId: String?) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			return
		}
		
		when {
			// A missing company id disables the shortcut even when enabled is true.
			enabled && mainCompanyId != null -> helper.refreshShortcuts(mainCompanyId)
			else -> helper.disableMyCompanyShortcut()
		}
	}
}
