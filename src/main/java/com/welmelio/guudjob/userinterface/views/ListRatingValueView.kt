/*
 * Renders a rating summary for list rows. Assigning info either clears the value and hides the
 * votes and maximum labels, or fills in the average, a pluralized vote count and the configured
 * maximum rating.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.RatingInfo
import app.extensions.formatDouble
import app.text.ResourceIds

class ListRatingValueView(context: Context, attributes: AttributeSet)
    : LinearLayout(context, attributes) {

    var info: RatingInfo? = null
        set(value) {
            field = value
            updateRatingViews(value)
        }

    init {
        View.inflate(context, R.layout.view_list_rating_value, this)
    }

    private fun updateRatingViews(info: RatingInfo?) {
        // Null means there is no rating to show. The hidden labels use GONE, so they take no space
        // in the row.
        if (info == null) {
            findViewById<TextView>(ResourceIds.valueLabel).text = ""
            findViewById<TextView>(ResourceIds.votesLabel).visibility = View.GONE
            findViewById<TextView>(ResourceIds.maxValueLabel).visibility = View.GONE
        } else {
            findViewById<TextView>(ResourceIds.valueLabel).text = info.average.formatDouble(2)
            findViewById<TextView>(ResourceIds.votesLabel).visibility = View.VISIBLE
            findViewById<TextView>(ResourceIds.votesLabel).text =
                    resources.getQuantityString(R.plurals.votes, info.count, info.count)
            findViewById<TextView>(ResourceIds.maxValueLabel).visibility = View.VISIBLE
            // The maximum comes from an integer resource inserted into a string template, not from
            // the info object.
            findViewById<TextView>(ResourceIds.maxValueLabel).text = resources.getString(R.string.max_rating_template,
                    resources.getInteger(R.integer.max_rating_value_allowed))
        }
    }
}
