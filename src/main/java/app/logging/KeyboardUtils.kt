/*
 * Static helpers for hiding the soft keyboard, resolving colours and drawables against the
 * application object, and detecting that a LinearLayoutManager list shows its last item; the extra
 * names and top-level functions all delegate here.
 */
package app.logging

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmelio.guudjob.Guudjob

/**
 * Small screen helpers: hiding the soft keyboard, app colours and drawables, and the "scrolled to
 * the last item" check that paging lists use.
 */
object KeyboardUtils {

    /** Hides the keyboard of the focused view; does nothing without an activity or focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        closeSoftKeyboard(activity?.currentFocus)
    }

    @JvmStatic
    fun closeSoftKeyboard(view: View?) {
        view ?: return
        // The safe cast gives null when the service is missing, and then nothing is hidden.
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the focused view's window token; flags 0 sets no special hide conditions.
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(Guudjob.getInstance(), colorResId)

    @JvmStatic
    fun drawable(@DrawableRes drawableResId: Int): Drawable? = ContextCompat.getDrawable(Guudjob.getInstance(), drawableResId)

    /** True once the last adapter item is on screen (also for an empty list). */
    @JvmStatic
    fun isLastItemVisible(layoutManager: LinearLayoutManager): Boolean =
            layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1

    /**
     * Same check as isLastItemVisible: with 10 items it turns true once position 9 is on screen,
     * since 9 >= 10 - 1.
     */
    @JvmStatic
    fun isAtBottom(layoutManager: LinearLayoutManager): Boolean = isLastItemVisible(layoutManager)

    @JvmStatic
    fun isScrolledToEnd(layoutManager: LinearLayoutManager): Boolean = isLastItemVisible(layoutManager)
}

fun LinearLayoutManager.isAtEnd(): Boolean = KeyboardUtils.isLastItemVisible(this)

fun isLastItemVisible(layoutManager: LinearLayoutManager): Boolean = KeyboardUtils.isLastItemVisible(layoutManager)

fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)
