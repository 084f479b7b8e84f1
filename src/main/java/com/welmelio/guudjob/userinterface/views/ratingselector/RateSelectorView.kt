/*
 * Builds one mark per rating value and keeps the chosen value in selectedItem. Every change goes
 * through setRateItem, which redraws the marks, and only a tap calls select, which also tells the
 * listener.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.RatingItem
import com.guudjob.multioptica.R

/**
 * Picks a rating by tapping one of its marks, one mark per value from VERY_BAD to EXCELLENT; the
 * marks up to the picked one are lit. Only taps reach the listener, not values set in code.
 */
class RateSelectorView(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes) {

    var listener: RatingSelectorListener? = null
        /**
         * Renamed on the JVM so this setter does not clash with the setListener method below.
         */
        @JvmName("assignListener") set

    var selectedItem: RatingItem = RatingItem.NONE
        private set

    var ratingItem: RatingItem
        get() = selectedItem
        set(value) = setRateItem(value)

    init {
        orientation = HORIZONTAL
        RatingItem.values().filter { it != RatingItem.NONE }.forEach { item ->
            addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_rating_mark)
                contentDescription = item.label
                setOnClickListener { select(item) }
            })
        }
        setRateItem(RatingItem.NONE)
    }

    fun setListener(listener: RatingSelectorListener?) {
        this.listener = listener
    }

    fun setRateItem(item: RatingItem) {
        selectedItem = item
        for (i in 0 until childCount) {
            // Child i is lit when i is below the item's ordinal. So an item with ordinal 3 lights
            // marks 0 to 2 and dims the rest to 0.3.
            getChildAt(i).alpha = if (i < item.ordinal) 1f else 0.3f
        }
    }

    private fun select(item: RatingItem) {
        setRateItem(item)
        listener?.onRatingSelected(item)
    }
}
