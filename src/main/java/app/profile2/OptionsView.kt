/*
 * Receives option lists from ShowOptionsCommand; the list may be null.
 */
package app.profile2

import com.welmelio.guudjob.android.models.ProfileOption

interface OptionsView {
	fun showOptions(options: List<ProfileOption>?)
}
