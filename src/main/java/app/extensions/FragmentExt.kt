/*
 * Fragment wrappers for dialogs, toasts, snackbars, browsing, sharing, permission and location
 * checks, and vibration. Most of them reach the host through activity, context or view. While the
 * fragment is detached, those do nothing and return null or false.
 */
package app.extensions

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import app.logging.RecyclerScrollHelper

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.share

/**
 * Builds the dialog and shows it at once, then returns the builder so callers can keep a handle on
 * it.
 */
fun Fragment.showAlert(message: CharSequence, title: CharSequence? = null, buttonAction: (AlertBuilder<DialogInterface>.() -> Unit)? = null)
    = activity?.let { it.alert(message, title, buttonAction).apply { show() } }

/** The rationale and confirmation dialogs; null while the fragment is detached. */
fun Fragment.alert(message: CharSequence, init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface>? =
        activity?.alert(message, null, init)

/**
 * Returns null while detached; otherwise returns whatever browse reports.
 */
fun Fragment.openUrl(url: String, newTask: Boolean = false): Boolean? = activity?.let { it.browse(url, newTask) }

/**
 * Searches the child fragment manager, so only fragments nested inside this one are found.
 */
fun Fragment.findFragmentByTag(tag: String) = childFragmentManager.findFragmentByTag(tag)

fun Fragment.hasPermission(permission: String): Boolean = context?.hasPermission(permission) ?: false

fun Fragment.isLocationEnabled(): Boolean = context?.isLocationEnabled() ?: false

fun Fragment.showToast(@StringRes messageResId: Int) = activity?.let {
    Toast.makeText(it, messageResId, Toast.LENGTH_LONG).apply { show() }
}

fun Fragment.shareText(text: String, subject: String = ""): Boolean? = context?.let { it.share(text, subject) }

fun Fragment.showSnackbar(message: String) = view?.let { RecyclerScrollHelper.showSnackbar(it, message) }

fun Fragment.vibrate(milliseconds: Long, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
    // Does nothing when the service is missing or the device has no vibrator.
    val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    if (vibrator?.hasVibrator() == true) {
        vibrator.let {
            // On API 26 and up the amplitude is used; the older call only takes a duration and
            // ignores it.
            if (Build.VERSION.SDK_INT >= 26) {
                it.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
            } else {
                @Suppress("DEPRECATION")
                it.vibrate(milliseconds)
            }
        }
    }
}
