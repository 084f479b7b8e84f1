/*
 * Contract that ProfileDetailUpdate uses to push a profile and its configuration into the screen;
 * both setters accept null.
 */
package app.profile

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

interface ProfileDetailView {
    fun setConfiguration(configuration: ProfileDetailConfiguration?)
    fun setProfile(profile: Profile?)
}
