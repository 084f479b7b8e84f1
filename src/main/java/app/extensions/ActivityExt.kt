/*
 * Lets an activity hide the soft keyboard by handing itself to KeyboardUtils.
 */
package app.extensions

import androidx.appcompat.app.AppCompatActivity

import app.logging.KeyboardUtils

fun AppCompatActivity.hideKeyboard() {
    KeyboardUtils.hideKeyboard(this)
}
