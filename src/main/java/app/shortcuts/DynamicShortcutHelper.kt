/*
 * Keeps one dynamic launcher shortcut, with id myCompany, that opens a main company's backend page
 * in a viewer. refreshShortcuts first enables a disabled pinned copy and then publishes the
 * shortcut, while disableMyCompanyShortcut turns it off.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import com.guudjob.multioptica.R

class DynamicShortcutHelper(private val context: Context) {
	companion object {
		private const val ID_MY_COMPANY = "myCompany"
	}
	
	private fun createShortcut(mainCompanyId: String): ShortcutInfo {
		return ShortcutInfo
			.Builder(context, ID_MY_COMPANY)
			.setShortLabel(context.getString(R.string.shortcut_my_company))
			.setIcon(Icon.createWithResource(context, R.mipmap.ic_shortcut_my_company))
			.setIntent(buildShopIntent(mainCompanyId))
			.build()
	}
	private fun buildShopIntent(mainCompanyId: String): Intent {
		val backendUrl = context.getString(R.string.backend_url)
		// For id 42, the URI is the backend_url string followed by /main_companies/42.
		return Intent(Intent.ACTION_VIEW, Uri.parse("$backendUrl/main_companies/$mainCompanyId"))
	}
	private fun updateShortcuts(mainCompanyId: String) {
		val shortcutManager = context.getSystemService(ShortcutManager::class.java)
		val newShortcut = createShortcut(mainCompanyId)
		val shortcuts = shortcutManager.dynamicShortcuts
		// Setting this list replaces every dynamic shortcut, so the current ones are kept and the
		// new one is appended.
		shortcutManager.dynamicShortcuts = shortcuts + newShortcut
	}
	fun disableMyCompanyShortcut() {
		val shortcutManager = context.getSystemService(ShortcutManager::class.java)
		// This also affects pinned copies; refreshShortcuts re-enables them.
		shortcutManager.disableShortcuts(listOf(ID_MY_COMPANY))
	}
	// Re-enables a disabled shortcut, then points an existing one at this main company or adds a new one
	fun refreshShortcuts(mainCompanyId: String) {
		val shortcutManager = context.getSystemService(ShortcutManager::class.java)
		// A disabled shortcut leaves the dynamic list; it stays only where the user pinned it.
		if (shortcutManager.pinnedShortcuts.any { it.id == ID_MY_COMPANY && !it.isEnabled }) {
			shortcutManager.enableShortcuts(listOf(ID_MY_COMPANY))
		}
		val shortcuts = shortcutManager.dynamicShortcuts
		when {
			// Calling addDynamicShortcuts with an existing id updates that shortcut in place, here
			// with the new intent.
			shortcuts.any { it.id == ID_MY_COMPANY } ->
				shortcutManager.addDynamicShortcuts(listOf(createShortcut(mainCompanyId)))
			else -> updateShortcuts(mainCompanyId)
		}
	}
}
