/*
 * Helpers for views and text fields: a lambda text watcher, error text from string resources, a
 * tooltip anchored on a view, and setting text without triggering a given watcher.
 */
package app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.annotation.StringRes

import app.logging.KeyboardUtils

import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * Only afterTextChanged is used, and the action receives the full text after each edit.
 */
fun EditText.addTextChangeAction(action: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(editedText: Editable) {
        action(editedText.toString())
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    }
})

/**
 * Looks the string up in this layout's resources and shows it as the field's error.
 */
fun TextInputLayout.setErrorResId(@StringRes errorResId: Int) {
    error = resources.getString(errorResId)
}

/**
 * Shows white text, with the bubble and its arrow both drawn in main_app_color_transparent_70.
 */
fun View.showMessage(messageText: String) = SimpleTooltip.Builder(context).anchorView(this).text(messageText).textColor(KeyboardUtils.getColor(android.R.color.white)).backgroundColor(
        KeyboardUtils.getColor(R.color.main_app_color_transparent_70)).arrowColor(KeyboardUtils.getColor(R.color.main_app_color_transparent_70)).build().show()

/**
 * Returns early on equal text, leaving the cursor and listeners untouched. Otherwise it detaches
 * the given watcher around setText so the change is not echoed back into it, then reattaches the
 * watcher.
 */
fun EditText.setTextIfChanged(text: String, watcherToRemove: TextWatcher?) {
    if (this.text.toString() == text) {
        return
    }
    if (watcherToRemove != null) {
        removeTextChangedListener(watcherToRemove)
    }

    setText(text)

    if (watcherToRemove != null) {
        addTextChangedListener(watcherToRemove)
    }
}
