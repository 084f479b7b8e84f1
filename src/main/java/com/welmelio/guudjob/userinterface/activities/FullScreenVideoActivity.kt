/*
 * Plays one video full screen from the URL in the "video_url" extra and closes when the close
 * button is tapped. onCreate inflates the layout, wires the close button and then calls
 * setupPlayer, which attaches the player to the view and starts playback, or finishes the activity
 * when no URL came in. onPause pauses the same player instance and onDestroy releases it.
 */
package com.welmelio.guudjob.userinterface.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import app.text.ResourceIds
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.guudjob.multioptica.R

class FullScreenVideoActivity: AppCompatActivity() {
    companion object {
        /**
         * A null videoUrl is still put into the intent, and the activity then finishes itself in
         * setupPlayer.
         */
        fun start(context: Context, videoUrl: String?) = context.startActivity(Intent(context, FullScreenVideoActivity::class.java).putExtra("video_url", videoUrl))
    }

    private val videoUrl by lazy { intent.getStringExtra("video_url") }
    private val player by lazy { SimpleExoPlayer.Builder(this).build() }

    private fun setupCloseButton() {
        findViewById<ImageButton>(ResourceIds.closeButton).setOnClickListener(this::closeActivity)
    }

    // region UI
    private fun closeActivity(view: View) = finish()
    // endregion

    // region Video
    private fun setupPlayer() {
        // The let block ends with also, which returns the non-null MediaItem, so finish runs only
        // when videoUrl is null.
        videoUrl?.let { videoUrl ->
            findViewById<StyledPlayerView>(ResourceIds.playerView).also { it.player = player }
            MediaItem.fromUri(videoUrl).also {
                player.setMediaItem(it)
                player.prepare()
                player.play()
            }
        } ?: finish()
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen)

        setupCloseButton()

        setupPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }
}
