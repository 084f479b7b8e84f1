// Stand-in for Anko commons (org.jetbrains.anko:anko-commons): no registry reachable from this build
// serves any version of it. Only the members the app calls are here, written from its call sites.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes

fun Context.toast(@StringRes message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.longToast(@StringRes message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }

/**
 * The view with [id]; throws when the activity has none, like a `!!` on findViewById.
 */
inline fun <reified T : View> Activity.find(@IdRes id: Int): T =
    findViewById<View>(id) as T

/**
 * Runs [f] now when called on the main thread, otherwise posts it to the main thread.
 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f()
    } else {
        Handler(Looper.getMainLooper()).post { f() }
    }
}
