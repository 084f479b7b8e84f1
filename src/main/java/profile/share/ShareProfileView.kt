/*
 * These are the calls the share-profile states make to toggle the content and render the profile.
 */
package profile.share

import com.welmelio.guudjob.android.models.Profile

interface ShareProfileView {
    fun hideContent()
    fun showProfile(profile: Profile?)
    fun showContent()
}
