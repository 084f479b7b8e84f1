/*
 * Shows one training, loaded by the id passed to `launch`. It renders the title, date, cover and
 * an HTML body with optional embedded video, offers a PDF download gated on storage permission,
 * and lets the user either start a survey or mark the training complete. `onCreate` observes
 * `viewModel.training`, which feeds `handleTrainingState` and then `bindTraining`. A PDF tap
 * stores `pendingUrl` and asks for permission; the permission observer downloads on GRANTED; and
 * the receiver registered in `onCreate` shows a toast when the download with the stored
 * `downloadId` completes.
 */
package com.welmelio.guudjob.userinterface.onboarding

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity

import permissions.LocationPermissionRequest

import kotlinx.android.synthetic.main.activity_training.*

import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

import navigation.start

import training.TrainingDetailViewModel
import training.TrainingDetailViewModelFactory

import java.text.SimpleDateFormat
import java.util.Locale

class TrainingActivity : AppCompatActivity() {
    /**
     * Id of the most recently enqueued download, null until the first enqueue; each `downloadFile`
     * call overwrites it, so only the latest download is matched by the receiver.
     */
    private var downloadId: Long? = null
    /**
     * Read once from the "trainingId" extra that `launch` sets; `!!` throws if the activity is
     * started without it.
     */
    private val trainingId by lazy { intent.getStringExtra("trainingId")!! }
    /**
     * The factory receives `trainingId`, so the view model is tied to this training; lazy, so it
     * is first created when `onCreate` observes it.
     */
    private val viewModel: TrainingDetailViewModel by lazy {
        ViewModelProviders.of(this, TrainingDetailViewModelFactory(trainingId)).get(TrainingDetailViewModel::class.java)
    }
    /**
     * Requester for `WRITE_EXTERNAL_STORAGE`, carrying the explanation string shown for the
     * storage permission.
     */
    private val permissionRequester by lazy {
        LocationPermissionRequest(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), getString(R.string.training_explanation_storage_permission))
    }
    /**
     * Holds a reference to this activity so `onReceive` can read `downloadId`; registered in
     * `onCreate` and unregistered in `onDestroy`.
     */
    private val receiver by lazy { DownloadCompleteReceiver(this) }
    /**
     * Set by the PDF button and read by the permission observer once the status becomes GRANTED.
     */
    private var pendingUrl: String? = null

    companion object {
        /**
         * Passes the id under the same "trainingId" key that the `trainingId` field reads.
         */
        fun launch(activity: Context, trainingId: String) =
                start(activity, TrainingActivity::class.java, "trainingId" to trainingId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 38 is the request code given to `PerformanceSurveyActivity` in `bindActionButton`; a
        // successful survey closes this screen too, while cancels and other codes go to super.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)

        enableNestedScrolling()
        // Runs at start while `pendingUrl` is still null, so an already-granted permission
        // triggers no download here.
        requestStoragePermission()

        viewModel.training.observe(this, Observer { handleTrainingState(it) })

        // Receives every DownloadManager completion; `onReceive` filters them by id.
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the `registerReceiver` call in `onCreate`.
        unregisterReceiver(receiver)
    }

    private fun enableNestedScrolling() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_view.isNestedScrollingEnabled = true
        }
    }

    private fun requestStoragePermission() {
        // Only GRANTED with a pending URL starts a download; any other status is ignored, so a
        // denied tap has no visible effect here.
        permissionRequester.permissionStatus().observe(this) {
            when (it) {
                LocationPermissionRequest.PermissionStatus.GRANTED ->
                    pendingUrl?.let { downloadFile(it) }
                else -> Unit
            }
        }
        permissionRequester.checkPermission(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the requester can update the status observed in
        // `requestStoragePermission`.
        permissionRequester.onPermissionResult(requestCode, grantResults)
    }

    /**
     * Loading shows the spinner; Success binds the data, and `bindTraining` hides the spinner at
     * its end; Failure hides it and shows a toast only for the two listed error types, while other
     * errors are only printed.
     */
    private fun handleTrainingState(resource: Resource) {
        if (resource is Success) {
            // Assumes the payload is a `Training`; any other type throws `ClassCastException`.
            bindTraining(resource.data as Training)
        } else if (resource is Loading) {
            body_loading.visibility = View.VISIBLE
        } else if (resource is Failure) {
            body_loading.visibility = View.GONE
            resource.error.printStackTrace()
            when (resource.error) {
                is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun bindTraining(training: Training) {
        bindText(training)
        loadCoverImage(training)
        loadContent(training)
        setupPdfButton(training.pdfUrl)
        bindActionButton(training)
        body_loading.visibility = View.GONE
    }

    private fun bindText(training: Training) {
        text_title.text = training.name
        // Formats the month name in full plus the year; `capitalize` fixes locales whose month
        // names are lowercase, e.g. "marzo" becomes "Marzo".
        text_date.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(training.createdAt).capitalize()
    }

    private fun loadCoverImage(training: Training) {
        when {
            // Video trainings hide the cover because the player is embedded in the web view;
            // without a video and without a cover image, the visibility stays as the layout set
            // it.
            training.hasVideo() -> image_cover.visibility = View.GONE
            else -> {
                val coverImage = training.coverImage
                if (coverImage != null) {
                    image_cover.visibility = View.VISIBLE
                    image_cover.setImageURI(Uri.parse(coverImage.bigUrl), this)
                }
            }
        }
    }

    private fun loadContent(training: Training) {
        // The CSS scales images down to the page width and pads the content div; the video iframes
        // and then the content are appended below.
        var videoHtml = "<html>" +
                "<head>" +
                "<style>" +
                "img{" +
                "display: inline;" +
                "height: auto;" +
                "max-width: 100%;" +
                "}" +
                " .content{" +
                "padding: 8px;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body style=\"margin: 0; padding: 0;\">"
        // The YouTube and Vimeo checks are independent, so a training matching both embeds both
        // players; `Uri.encode` percent-encodes the ids so quotes or spaces cannot break the `src`
        // attribute.
        if (training.isYoutubeVideo()) {
            videoHtml += "<iframe " +
                    "class=\"youtube-player\" " +
                    "type=\"text/html\" " +
                    "width=\"100%\" height=\"260\" " +
                    "src=\"https://www.youtube.com/embed/" + Uri.encode(training.youtubeVideoId) + "\" " +
                    "frameborder=\"0\" " +
                    "allowfullscreen></iframe><br>"
        }
        if (training.isVimeoVideo()) {
            videoHtml += "<iframe src=\"https://player.vimeo.com/video/" + Uri.encode(training.vimeoVideoId) + "\" " +
                    "style=\"\" width=\"100%\" height=\"260\" frameborder=\"0\" " +
                    "webkitallowfullscreen " +
                    "mozallowfullscreen " +
                    "allowfullscreen></iframe><br>"
        }
        // Content is inserted as HTML markup unchanged, so its tags render; a null content leaves
        // only the players.
        training.content?.let { videoHtml += "<div class=\"content\">$it</div>" }
        videoHtml += "</body></html>"
        // Enabled so the embedded iframe players can run.
        web_view.settings.javaScriptEnabled = true
        // With a null base URL the page has no origin for relative links; the string is decoded as
        // UTF-8.
        web_view.loadDataWithBaseURL(null, videoHtml, "text/html", "UTF-8", null)
    }

    private fun setupPdfButton(pdfUrl: String?) {
        button_document.run {
            // The `let` block yields `VISIBLE` and attaches the listener; a null URL skips both
            // and hides the button.
            visibility = pdfUrl?.let {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The click only records the URL and asks for permission; the download itself
                    // starts in the permission observer.
                    pendingUrl = pdfUrl
                    permissionRequester.requestPermission()
                }
                View.VISIBLE
            } ?: View.GONE
        }
    }

    private fun bindActionButton(training: Training) {
        button_start_training.setOnClickListener {
            // The survey path throws if `profileId`, `surveyId` or `surveyBlocks` is null, or if
            // `surveyBlocks` is empty (`first()`); its result returns with code 38 to
            // `onActivityResult`.
            if (training.hasSurvey) {
                PerformanceSurveyActivity.start(this, training.profileId!!, training.surveyId!!,
                        training.surveyBlocks!!.first().id,
                        "training",
                        38,
                        training.name)
            } else {
                // Refreshes the training, then observes `trainingSource`; if `trainingSource` is
                // null, no completion state is observed.
                viewModel.refreshTraining()
                viewModel.trainingSource?.observe(this, Observer { handleCompletionState(it) })
            }
        }
    }

    /**
     * Mirrors `handleTrainingState`, but on Success it confirms completion with a toast and closes
     * the screen.
     */
    private fun handleCompletionState(resource: Resource) {
        if (resource is Success) {
            body_loading.visibility = View.GONE
            Toast.makeText(this, R.string.training_complete, Toast.LENGTH_LONG).show()
            finish()
        } else if (resource is Loading) {
            body_loading.visibility = View.VISIBLE
        } else if (resource is Failure) {
            body_loading.visibility = View.GONE
            resource.error.printStackTrace()
            when (resource.error) {
                is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun downloadFile(url: String) {
        // No Content-Disposition is passed, so the name comes from the URL and its extension, e.g.
        // ".../guide.pdf" gives "guide.pdf".
        val fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url))
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(url)
        val downloadRequest = DownloadManager.Request(downloadUri)
        // Saves to the public Downloads folder, and the system notification stays visible after
        // completion.
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Stored so `DownloadCompleteReceiver` can recognise this download when it completes.
        downloadId = downloadManager.enqueue(downloadRequest)
    }

    internal class DownloadCompleteReceiver(private val activity: TrainingActivity) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Falls back to -1 when the broadcast carries no id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Completions of other downloads, or of earlier ones replaced by a newer enqueue, are
            // ignored.
            if (activity.downloadId != null && activity.downloadId == id) {
                Toast.makeText(activity, R.string.training_document_downloaded, Toast.LENGTH_LONG).show()
            }
        }
    }
}
