/*
 * Shows a rating value and its maximum as two labels in an inflated layout. Each property setter
 * rewrites only its own label, so each label reflects the last assignment to its property.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guudjob.multioptica.R
import app.text.ResourceIds
import java.text.NumberFormat
import java.util.Locale

class AvatarRatingValueView(ctx: Context, attributes: AttributeSet) : LinearLayout(ctx, attributes) {

    var value: Float = 0.toFloat()
        set(value) {
            field = value
            updateValueText()
        }

    var maxValue: Int = 0
        set(value) {
            field = value
            updateMaxText()
        }

    init {
        View.inflate(ctx, R.layout.view_avatar_rating_value, this)
    }

    private fun updateValueText() {
        // The format follows the default locale and drops trailing zeros, so 3.75f shows as 3.8
        // and 4.0f shows as 4.
        val nf = NumberFormat.getInstance()
        nf.maximumFractionDigits = 1
        findViewById<TextView>(ResourceIds.valueLabel)?.text = nf.format(value.toDouble())
    }

    private fun updateMaxText() {
        // Prefixes the maximum with a slash, so 5 gives "/5". The safe call skips the update if
        // the label is missing from the layout.
        findViewById<TextView>(ResourceIds.maxValueLabel)?.text = String.format(Locale.getDefault(), "/%d", maxValue)
    }
}
