/*
 * Sets the progress view to GONE. On a screen without that id, findViewById returns null and
 * nothing happens.
 */
package logging

import android.app.Activity
import android.view.View
import com.guudjob.multioptica.R

/** Hides the screen's progress indicator (the view with id progress), if it has one. */
fun dismissLoading(activity: Activity) {
    activity.findViewById<View>(R.id.progress)?.visibility = View.GONE
}
