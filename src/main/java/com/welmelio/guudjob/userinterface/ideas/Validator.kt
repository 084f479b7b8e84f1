/*
 * Checks a new idea's input before it is submitted and signals each problem by throwing a distinct
 * exception type. validate rejects an empty title first, then reads the video file's duration
 * metadata and rejects anything longer than ten minutes.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.welmelio.guudjob.Guudjob
import java.io.File

class Validator(private val context: Context = Guudjob.getInstance()) {
    @Throws(Exception::class)
    fun validate(title: String, videoPath: String?) {
        // Only an exactly empty title fails, so a title made of spaces passes.
        if (title.isEmpty())
            throw MissingTitleException()

        if (videoPath != null && hasLongVideo(videoPath))
            throw VideoTooLong()
    }

    private fun hasLongVideo(videoPath: String): Boolean {
        val videoFile = File(videoPath)

        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, Uri.fromFile(videoFile))
        // If the duration metadata is missing, the video is treated as short enough.
        val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: return false
        // Non-numeric metadata makes toLong throw a NumberFormatException out of validate. For
        // example, 600000 passes and 600001 is too long.
        val duration = durationString.toLong()
        // 10 minutes in milliseconds
        return duration > 600000L
    }

    class MissingTitleException : Exception()
    class ContentTooShortException : Exception()

    class VideoTooLong : Exception()

    companion object
}
