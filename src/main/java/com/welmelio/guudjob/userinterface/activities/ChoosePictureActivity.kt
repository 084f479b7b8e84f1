/*
 * Runs a document picker and turns its result into a file in the app cache. The companion builds
 * the launching intents, onCreate opens the picker once, and onActivityResult copies the picked
 * content, sets the result and always finishes. A cancelled or empty pick sets no result, so the
 * caller gets RESULT_CANCELED.
 */
package com.welmelio.guudjob.userinterface.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import imagepicker.CameraIntentFactory
import java.io.File

/**
 * Lets the user pick a picture (and, from the idea form, a video) and answers RESULT_OK with the
 * path of a local copy in "picture_absolute_path" or "video_absolute_path".
 */
class ChoosePictureActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ALLOW_VIDEO = "allow_video"
        private const val PICK_REQUEST = 1

        /** A picture or a video (SubmitIdeaActivity). */
        fun startForResult(activity: AppCompatActivity, requestCode: Int) =
            activity.startActivityForResult(Intent(activity, ChoosePictureActivity::class.java).putExtra(EXTRA_ALLOW_VIDEO, true), requestCode)

        /** A picture only (NewSuggestionActivity). */
        fun pickPicture(activity: AppCompatActivity, requestCode: Int) =
            activity.startActivityForResult(Intent(activity, ChoosePictureActivity::class.java), requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the picker opened by the first creation still reports back here, so
        // launching it again would open a second picker.
        if (savedInstanceState != null) return
        val pick = CameraIntentFactory.createDocumentIntent(false)
        if (intent.getBooleanExtra(EXTRA_ALLOW_VIDEO, false)) {
            // With video allowed, the type widens to anything and EXTRA_MIME_TYPES narrows the
            // choice to images and videos.
            pick.type = "*/*"
            pick.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        startActivityForResult(pick, PICK_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && uri != null) {
            val isVideo = contentResolver.getType(uri)?.startsWith("video/") == true
            // A null or non-video MIME type gives .jpg; any video type, video/quicktime for
            // example, gives .mp4.
            val copy = File.createTempFile("picked", if (isVideo) ".mp4" else ".jpg", cacheDir)
            contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
            setResult(RESULT_OK, Intent().putExtra(if (isVideo) "video_absolute_path" else "picture_absolute_path", copy.absolutePath))
        }
        finish()
    }
}
