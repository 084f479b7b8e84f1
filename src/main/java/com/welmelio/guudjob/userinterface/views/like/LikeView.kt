/*
 * Combines a spark button and a count label into a like control. LikeButtonEventListener writes
 * each button toggle back into liked and notifies listener. Taps on the container are routed to
 * the button while the view is enabled.
 */
package com.welmelio.guudjob.userinterface.views.like

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.guudjob.multioptica.R
import com.varunest.sparkbutton.SparkButton
import app.text.ResourceIds

class LikeView(context: Context, attributes: AttributeSet)
    : LinearLayout(context, attributes) {

    interface LikeListener {
        fun onLikedChanged(liked: Boolean)
    }

    /**
     * Setting liked re-syncs the button's checked state and the count color. It does not notify
     * listener; only button events do that.
     */
    var liked = false
        set(value) {
            field = value
            refresh()
        }

    /**
     * count rewrites the label only, colouring it by the current liked value.
     */
    var count = 0
        set(value) {
            field = value
            updateCountLabel()
        }

    /**
     * These lazy lookups need the layout inflated first, so they must not be touched before the
     * inflate call in init.
     */
    private val likeButton by lazy {
        findViewById<View>(R.id.likeButton) as SparkButton
    }
    private val countLabel by lazy {
        findViewById<View>(R.id.countLabel) as TextView
    }

    var listener: LikeListener? = null

    init {
        View.inflate(context, R.layout.view_like, this)
        likeButton.setEventListener(LikeButtonEventListener(context, this))
        // Forwarding to performClick lets the button animate and fire its event listener as if
        // tapped directly. A disabled view ignores the tap.
        findViewById<View>(ResourceIds.likeContainer).setOnClickListener {
            if (isEnabled) {
                likeButton.performClick()
            }
        }

        // Aligns the button and label with the initial defaults: not liked, count 0.
        refresh()
    }

    private fun updateLikedState() {
        likeButton.isChecked = liked
    }

    private fun updateCountLabel() {
        countLabel.text = count.toString()
        countLabel.setTextColor(ContextCompat.getColor(context,
                if (liked) R.color.main_app_color else R.color.material_brown_100))
    }

    private fun refresh() {
        updateLikedState()
        updateCountLabel()
    }
}
