/*
 * Shows a section title that can come from a layout attribute or be set in code. The text is
 * parsed as HTML before it is shown.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guudjob.multioptica.R
import app.extensions.fromHtmlSpanned
import app.text.ResourceIds

class SectionHeaderView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    var headerTitle: String? = null
        set(value) {
            field = value
            // A null title leaves the label's current text unchanged.
            if (value != null) {
                findViewById<TextView>(ResourceIds.titleLabel).text = value.fromHtmlSpanned()
            }
        }

    init {
        View.inflate(context, R.layout.section_header, this)
        // Styled attributes are skipped in the layout editor. Index 0 of the array is read as the
        // title; if it is unset, null leaves the label as inflated. recycle releases the
        // TypedArray once it has been read.
        if (!isInEditMode) {
            context.obtainStyledAttributes(attributes, ResourceIds.SectionHeaderView).apply {
                headerTitle = getString(0)
                recycle()
            }
        }
    }
}
