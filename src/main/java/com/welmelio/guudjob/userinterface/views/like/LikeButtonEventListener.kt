/*
 * Bridges spark button toggles back to LikeView. A pop sound plays only when the button becomes
 * checked. The new state is then written into the view and forwarded to the view's listener.
 */
package com.welmelio.guudjob.userinterface.views.like

import android.content.Context
import android.media.MediaPlayer
import android.widget.ImageView
import com.guudjob.multioptica.R
import com.varunest.sparkbutton.SparkEventListener

internal class LikeButtonEventListener(
        private val context: Context,
        private val likeView: LikeView)
    : SparkEventListener {

    override fun onEvent(button: ImageView, buttonState: Boolean) {
        if (buttonState) {
            MediaPlayer.create(context, R.raw.snd_pop).start()
        }
        // Setting liked makes the view refresh, so the count label color is updated before the
        // listener hears of the change.
        likeView.liked = buttonState
        likeView.listener?.onLikedChanged(likeView.liked)
    }

    override fun onEventAnimationEnd(button: ImageView?, buttonState: Boolean) {}

    override fun onEventAnimationStart(button: ImageView?, buttonState: Boolean) {}
}
