/*
 * Compound view that pairs a RateSelectorView with a label showing the selected RatingItem's text.
 * Writing value pushes the item into both children. A selection made in the selector only
 * refreshes the label and is then passed to the optional listener.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorListener
import app.ui.RatingItem

class RatingSelectorWithTextView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes), RatingSelectorListener {

    var listener: RatingSelectorListener? = null

    /**
     * Nothing is stored here: the getter reads the selector each time, so it always reflects the
     * selector's current item.
     */
    var value: RatingItem
        get() = findViewById<RateSelectorView>(R.id.ratingSelectorWithTextSelector).selectedItem
        set(value) {
            bindValue(value)
        }

    init {
        inflate(context, R.layout.view_rating_selector_with_text, this)
        // Rebinds the selector's own starting item after inflation so that the label begins in
        // sync with it.
        bindValue(value)

        findViewById<RateSelectorView>(R.id.ratingSelectorWithTextSelector).setListener(this)
    }

    private fun bindLabel(value: RatingItem) {
        findViewById<TextView>(R.id.ratingSelectorWithTextLabel).text = value.label
    }

    private fun bindRateItem(value: RatingItem) {
        findViewById<RateSelectorView>(R.id.ratingSelectorWithTextSelector).setRateItem(value)
    }

    private fun bindValue(value: RatingItem) {
        bindLabel(value)
        bindRateItem(value)
    }

    /**
     * Reached from the selector, which already shows the item, so only the label needs updating
     * before forwarding.
     */
    override fun onRatingSelected(value: RatingItem) {
        bindLabel(value)
        listener?.onRatingSelected(value)
    }
}
