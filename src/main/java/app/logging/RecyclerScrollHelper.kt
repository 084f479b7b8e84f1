/*
 * Wraps Snackbar so callers pass only a view and a text.
 */
package app.logging

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows short messages over a list or any other view. */
object RecyclerScrollHelper {

    @JvmStatic
    fun showSnackbar(view: View, message: String) {
        // Snackbar.make walks up from the view to find a parent to attach to.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /** The notifications screen passes its popup message here; it is shown over the list. */
    @JvmStatic
    fun scrollTo(view: View, message: String) = showSnackbar(view, message)
}
