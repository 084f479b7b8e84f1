/*
 * Holds the rate button of a search result row. A click first runs the tap callback, then launches
 * the open rating screen for the company. The animation is loaded once per holder, and startPulse
 * and stopPulse switch it on and off on that button.
 */
package company.profiles

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity

class RatingViewHolder(
        company: Company,
        itemView: View,
        sendTapEvent: () -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val rateButton: Button = itemView.findViewById<View>(R.id.itemProfileSearchRateButton) as Button
    private val pulseAnimation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.infinite_beat)

    init {
        rateButton.setOnClickListener {
            sendTapEvent()
            CreateCompanyOpenRatingActivity.launch(rateButton.context, company)
        }
    }

    fun startPulse() {
        rateButton.startAnimation(pulseAnimation)
    }

    fun stopPulse() {
        // Clearing removes the animation that startPulse set on the button.
        rateButton.clearAnimation()
    }
}
