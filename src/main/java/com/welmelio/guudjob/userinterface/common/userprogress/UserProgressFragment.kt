/*
 * Subclasses supply the badges and the point formatting; UserProgressPresenter calls showProgress,
 * which maps the points to a badge and fills the three views.
 */
package com.welmelio.guudjob.userinterface.common.userprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserProgress
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

/** A user's level badge, points and level name. */
abstract class UserProgressFragment : OldPresenterFragment() {

    /** One badge per level, lowest first. */
    abstract fun badgeDrawableIds(): IntArray

    abstract fun formatPoints(points: Double): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_progress, container, false)

    fun showProgress(progress: UserProgress) {
        // Before onCreateView, or after the view is gone, the call does nothing.
        val view = view ?: return
        val badges = badgeDrawableIds()
        // The level is the number of category minimums reached (the first is 0).
        val level = progress.limits.count { it <= progress.points }.coerceIn(1, badges.size) - 1
        view.findViewById<ImageView>(R.id.userProgressBadge).setImageResource(badges[level])
        view.findViewById<TextView>(R.id.userProgressPoints).text = formatPoints(progress.points)
        view.findViewById<TextView>(R.id.userProgressLevel).text = progress.description
    }
}
