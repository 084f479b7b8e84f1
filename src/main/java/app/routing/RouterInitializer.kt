/*
 * Declares one init step that takes the HomeActivity companion and saved state.
 */
package app.routing

import android.os.Bundle
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

interface RouterInitializer {
	fun init(homeCompanion: HomeActivity.Companion, savedInstanceState: Bundle?)
}
