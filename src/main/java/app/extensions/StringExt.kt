/*
 * String helpers for HTML tagging and parsing, for matching that ignores accents and case, and for
 * null-tolerant emptiness and number checks.
 */
package app.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils

import org.apache.commons.lang3.StringUtils

// This replacement does not use a Regex
fun String.replaceSpacesWithUnderscores(): String = this.replace(' ', '_')

fun String.bold(): String = "<b>$this</b>"

/**
 * Both sides lose their accents and case is ignored, so "Café Noir".containsIgnoreAccents("cafe")
 * is true.
 */
fun String.containsIgnoreAccents(string: String): Boolean = this.stripAccents().contains(string.stripAccents(), ignoreCase = true)

fun String.equalsTrimmed(anotherString: String, ignoreCase: Boolean): Boolean = this.trim().equals(anotherString.trim(), ignoreCase)

fun String.fromHtmlSpanned(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    @Suppress("DEPRECATION")
    Html.fromHtml(this)
}

/**
 * Resolves to this package's isNullOrEmpty, so the text "null" also counts as empty here.
 */
fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/**
 * Treats null, the empty string and the word "null" in any letter case as empty.
 */
fun String?.isNullOrEmpty() = TextUtils.isEmpty(this) || this.equals("null", ignoreCase = true)

fun String.italic(): String = "<i>$this</i>"

fun String.stripAccents(): String = StringUtils.stripAccents(this)

fun String.colorize(color: Int): String {
    // Takes the hex form of the colour int and drops its first two characters, so 0xFF336699 gives
    // "ff336699" and then "336699".
    val c = Integer.toHexString(color).substring(2)
    return "<font color=#$c>$this</font>"
}

/**
 * Null or unparsable text gives 0, so "1.5" gives 1.5 and "abc" gives 0.
 */
fun String?.toFloatOrZero() = this?.toFloatOrNull() ?: 0f
