/*
 * Lets the user write a new idea or edit an existing one, with a title, body text and one optional
 * image or video, and submits it through IdeaEditViewModel. The companion starters choose the mode
 * through intent extras: an "idea_id" extra means edit mode, and otherwise a new idea is created
 * in the given room, possibly prefilled from shared text or a shared image. The view model's
 * LiveData drives the screen. status maps to the loading, success and error UI, category holds the
 * local image path for the preview, attachments holds the local video path, and results carries
 * the configuration that decides whether image upload is offered. Picked media returns through
 * onActivityResult. Shared text is turned into a title and body by fetching metadata on an IO
 * coroutine and then posting the result back to the main thread.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import kotlinx.android.synthetic.main.activity_submit_idea.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.MetadataFetcher
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import app.viewmodel.IdeaEditViewModel
import app.viewmodel.IdeaEditViewModelFactory
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

class SubmitIdeaActivity : AppCompatActivity() {


    companion object {

        /**
         * Uses request code 1. A successful submit answers with result code 99.
         */
        fun startNewIdea(parent: Fragment, roomId: String) {
            val intent = Intent(parent.activity, SubmitIdeaActivity::class.java)
            intent.putExtra("room_id", roomId)
            parent.startActivityForResult(intent, 1)
        }

        /**
         * Starts with startActivity rather than for a result, so the result code 99 set on a
         * successful submit reaches no caller on this path.
         */
        fun startShareIdea(activity: AppCompatActivity, roomId: String, sharedText: String?, sharedImageUri: Uri?) {
            val intent = Intent(activity, SubmitIdeaActivity::class.java)
            intent.putExtra("room_id", roomId)
            intent.putExtra("shared_text", sharedText)
            intent.putExtra("shared_image_uri", sharedImageUri)
            activity.startActivity(intent)
        }

        /**
         * Puts no "room_id" extra, so in edit mode roomId must never be read; submitIdea takes the
         * updateIdea branch and does not read it. image_uri is null when the idea has no image.
         */
        fun startEditIdea(activity: AppCompatActivity, existingIdea: Idea, requestCode: Int) {
            val intent = Intent(activity, SubmitIdeaActivity::class.java)
            intent.putExtra("idea_id", existingIdea.id)
            intent.putExtra("title", existingIdea.title)
            intent.putExtra("content", existingIdea.content)
            intent.putExtra("image_uri", existingIdea.image?.bigUrl)
            intent.putExtra("video_uri", existingIdea.videoUrl)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    private val viewModel: IdeaEditViewModel by lazy {
        ViewModelProviders.of(this, IdeaEditViewModelFactory()).get(IdeaEditViewModel::class.java)
    }


    /**
     * Throws on first access when the extra is absent, and only the create branch of submitIdea
     * reads it.
     */
    private val roomId: String by lazy {
        intent.getStringExtra("room_id") ?: throw RuntimeException("missing room id")
    }

    private val sharedText: String? by lazy { intent.getStringExtra("shared_text") }

    private val sharedImageUri: Uri? by lazy { intent.getParcelableExtra<Uri>("shared_image_uri") }

    private val existingIdeaId: String? by lazy { intent.getStringExtra("idea_id") }

    private val initialTitle: String by lazy { intent.getStringExtra("title") ?: "" }

    private val initialContent: String by lazy { intent.getStringExtra("content") ?: "" }

    private val initialImageUri: String? by lazy { intent.getStringExtra("image_uri") }

    private val initialVideoUri: String? by lazy { intent.getStringExtra("video_uri") }

    /**
     * Edit mode depends only on whether an "idea_id" extra is present. Title, content and media
     * extras do not affect it.
     */
    private val isEditMode: Boolean by lazy { existingIdeaId != null }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * setContentView must come before bindNavigation, because the toolbar is looked up from the
     * inflated layout. Observers are registered before either fill path writes to the view model,
     * so the preview reacts to those writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_idea)
        bindNavigation()
        initializeIdeaState()
        bindClickListeners()

        if (isEditMode) {
            populateExistingIdea()
        } else {
            loadSharedContent()
        }
    }

    private fun loadSharedContent() {
        // The IO dispatcher keeps the network work in fetchUrlMetadata off the main thread. That
        // method returns at once when no text was shared, while the shared image below is copied
        // synchronously on this thread.
        CoroutineScope(Dispatchers.IO).launch { fetchUrlMetadata() }
        if (sharedImageUri != null) {
            loadImageFromUri(sharedImageUri!!)
        }
    }

    private fun initializeIdeaState() {
        // Null status values are ignored. Every other value is passed to handleState.
        viewModel.status.observe(this) { if (it != null) handleState(it) }
        viewModel.category.observe(this) {
            showImagePreview(it)
        }
        viewModel.attachments.observe(this) {
            setVideoLabelVisible(it)
        }
        viewModel.results.observe(this) {
            if (it != null) handleConfigResult(it)
        }
    }

    private fun bindNavigation() {
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (isEditMode) {
            setTitle(R.string.edit_idea)
        } else {
            setTitle(R.string.new_idea)
        }
    }

    private fun populateExistingIdea() {
        txtTitle.setText(initialTitle)
        txtContent.setText(initialContent)

        // If both a video and an image URL exist, the later image request targets the same view,
        // so Glide replaces the video thumbnail with the image.
        if (initialVideoUri != null) {
            Glide.with(this).load(initialVideoUri).apply(RequestOptions()).into(imgPreview)
            imgPreview.visibility = View.VISIBLE
        }

        if (initialImageUri != null) {
            Glide.with(this).load(initialImageUri).apply(RequestOptions()).into(imgPreview)
            imgPreview.visibility = View.VISIBLE
        }
    }


    /**
     * A Success result's data is cast to IdeasConfiguration. A Failure shows a toast only for the
     * two known error types, and any Failure closes the screen.
     */
    private fun handleConfigResult(result: Resource) {
        if (result is Success) {
            setLoading(false)
            val config = result.data as IdeasConfiguration
            setImageUploadVisible(config.canUploadImage)
        } else if (result is Loading) {
            setLoading(true)
        } else if (result is Failure) {
            if (result.error is ConnectionException) {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            } else if (result.error is UnknownDataException) {
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
            finish()
        }
    }

    /**
     * The when covers all four operation states. Idle and InProgress only toggle the loading
     * overlay.
     */
    private fun handleState(state: IdeaEditViewModel.OperationState) {
        when (state) {
            IdeaEditViewModel.OperationState.InProgress -> setLoading(true)
            IdeaEditViewModel.OperationState.Success -> handleSubmitSuccess()
            IdeaEditViewModel.OperationState.Error -> showError()
            IdeaEditViewModel.OperationState.Idle -> setLoading(false)
        }
    }

    private fun setImageUploadVisible(visible: Boolean) {
        // group2 is shown only when the configuration allows image uploads.
        group2.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        btnAddImage.setOnClickListener {
            // Request code 1 must match the check in onActivityResult, or the picked media is
            // ignored.
            ChoosePictureActivity.startForResult(this@SubmitIdeaActivity, 1)
        }
        btnSubmit.setOnClickListener { submitIdea() }
    }

    /**
     * Validation failures arrive as exceptions thrown synchronously by the view model calls. Only
     * the three Validator exceptions are caught and turned into toasts, and any other exception
     * propagates.
     */
    private fun submitIdea() {
        try {
            if (isEditMode) {
                viewModel.updateIdea(existingIdeaId!!, getTitleText(), getContentText())
            } else {
                viewModel.createIdea(roomId, getTitleText(), getContentText())
            }
        } catch (e: Validator.MissingTitleException) {
            Toast.makeText(this, R.string.new_idea_missing_title, Toast.LENGTH_LONG).show()
        } catch (e: Validator.ContentTooShortException) {
            Toast.makeText(this, R.string.new_idea_content_too_short, Toast.LENGTH_LONG).show()
        } catch (e: Validator.VideoTooLong) {
            Toast.makeText(this, R.string.new_idea_video_too_long, Toast.LENGTH_LONG).show()
        }
    }

    private fun getContentText(): String {
        return txtContent.text.toString()
    }

    private fun getTitleText(): String {
        return txtTitle.text.toString()
    }

    private fun showError() {
        setLoading(false)
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun setLoading(isLoading: Boolean) {
        layoutFrame.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * With a video attached, the activity stays open until the dialog is accepted. Both paths set
     * result code 99 before finishing.
     */
    private fun handleSubmitSuccess() {
        // A non-null value is the local path of an attached video. That decides whether the
        // confirmation dialog is shown.
        val uploadedVideo = viewModel.attachments.value
        this.setResult(99)
        if (uploadedVideo != null) {
            val alertDialog = MaterialDialog(this)
            alertDialog.message(R.string.idea_video_submit_message)
            alertDialog.positiveButton(R.string.accept) { finish() }
            alertDialog.show()
        } else {
            Toast.makeText(this, R.string.new_idea_submit_success, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * A null path hides the preview. For example, picking a video sets category to null, which
     * clears the image shown before.
     */
    private fun showImagePreview(localFileName: String?) {
        val hasImage = localFileName != null
        if (hasImage) {
            val uri = Uri.fromFile(File(localFileName!!))
            showPreviewImage(uri)
        } else {
            imgPreview.visibility = View.GONE
        }
    }

    private fun showPreviewImage(uri: Uri) {
        imgPreview.visibility = View.VISIBLE
        imgPreview.setImageURI(uri)
    }

    private fun setVideoLabelVisible(localFileName: String?) {
        val hasVideo = localFileName != null
        lblVideoAddedMessage.visibility = if (hasVideo) View.VISIBLE else View.GONE
    }

    /**
     * A picked image and a picked video exclude each other: each one clears the other's LiveData.
     * If both extras were present, the video is handled second and wins, so category ends null and
     * attachments holds the video path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            val path = data?.getStringExtra("picture_absolute_path")
            if (path != null) {
                viewModel.category.value = path
                viewModel.attachments.value = null
            }
            val videoPath = data?.getStringExtra("video_absolute_path")
            if (videoPath != null) {
                viewModel.attachments.value = videoPath
                viewModel.category.value = null
            }
        }
    }

    private val uploader = MetadataFetcher()

    /**
     * Runs on an IO thread, so the text fields and LiveData are updated only inside the Main
     * launch. The thumbnail download finishes before that switch.
     */
    private suspend fun fetchUrlMetadata() {
        if (sharedText == null) {
            return
        }
        val metadata = uploader.fetchMetadata(sharedText!!)
        // A thumbnail is downloaded only when the metadata has a non-blank image URL. A failed
        // download yields null, and the current preview is then left unchanged.
        val thumbnail = if (!metadata.imageUrl.isBlank()) downloadToCacheFile(metadata.imageUrl) else null
        CoroutineScope(Dispatchers.Main).launch {
            txtTitle.setText(metadata.title)
            if (metadata.description.isEmpty()) {
                txtContent.setText(sharedText)
            } else {
                // For example, description "desc" and shared text "T" give a body of "desc", a
                // blank line, then "T".
                txtContent.setText(metadata.description + "\n\n" + (sharedText!!))
            }
            thumbnail?.let { viewModel.category.value = it }
        }
    }

    /**
     * Returns the absolute path of a cache copy of the resource, or null if the content is not an
     * InputStream or any step throws.
     */
    private fun downloadToCacheFile(url: String): String? {
        try {
            val conn = URL(url).content as InputStream?
            val tmp = File.createTempFile("temp", "jpg", cacheDir)
            if (conn != null) {
                saveStreamToCache(conn, tmp)
                return tmp.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Copies the content Uri into a cache file, so the view model always holds a plain file path,
     * as it does for picked and downloaded images. If the resolver returns no stream, nothing
     * changes.
     */
    private fun loadImageFromUri(imageUri: Uri) {
        val stream = contentResolver.openInputStream(imageUri)
        if (stream != null) {
            val tempFile = File.createTempFile("temp", "jpg", cacheDir)
            saveStreamToCache(stream, tempFile)
            viewModel.category.value = tempFile.absolutePath
        }
    }

    /**
     * Copies in 4 KB chunks until read returns -1. The nested use blocks close both the input and
     * the file stream, even when an exception occurs.
     */
    private fun saveStreamToCache(stream: InputStream, targetFile: File) {
        stream.use { input ->
            val output = FileOutputStream(targetFile)
            output.use {
                val buffer = ByteArray(4 * 1024)
                var read: Int
                while (input.read(buffer).also { read = it } >= 0) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
    }
}
