/*
 * Runs one picture change. On first creation it asks the system for an image, copies the picked
 * content to a cache file, stores the path in the view model's pictureResult and starts the
 * upload. It then reacts to the statuses the view model posts. Success ends with RESULT_OK,
 * network and other send failures show a toast and close, and an authentication failure opens
 * sign-in.
 */
package com.welmelio.guudjob.userinterface.user.edit.picture

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.company.ProfilePictureViewModel
import app.logging.ActivityLinkOpener
import app.logging.CrashLogger
import app.resource.Status
import com.guudjob.multioptica.R
import org.jetbrains.anko.startActivityForResult
import java.io.File

/** Picks an image and uploads it as the user's picture; ends with RESULT_OK once it is saved. */
class EditPictureActivity : AppCompatActivity() {

    companion object {
        private const val PICK_REQUEST = 1

        fun start(activity: AppCompatActivity, requestCode: Int) =
            activity.startActivityForResult<EditPictureActivity>(requestCode)
    }

    /**
     * The view model outlives recreation, so an upload already running still reports to the
     * observer the new activity registers in onCreate.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ProfilePictureViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        viewModel.pictureResult.observe(this) { resource ->
            when (resource.status) {
                Status.SEND_SUCCESS -> {
                    setResult(RESULT_OK)
                    finish()
                }
                Status.SEND_CONNECTION_FAILURE -> showError(R.string.popup_text_network_error)
                Status.AUTHENTICATION_FAILURE -> ActivityLinkOpener.openAuthentication(this)
                Status.SEND_FAILURE, Status.FORBIDDEN_FAILURE, Status.USER_NO_LONGER_EXISTS_FAILURE -> showError(R.string.popup_text_generic_error)
                else -> Unit
            }
        }
        // Runs only on first creation; after recreation the picker's result still arrives through
        // onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST)
        }
    }

    private fun showError(messageResId: Int) {
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_REQUEST) return
        val uri = data?.data
        // A cancelled pick, or one without a content URI, closes the screen without setting a
        // result.
        if (resultCode != RESULT_OK || uri == null) return finish()
        // the upload reads a file, so the picked content is copied to one first
        val file = File(cacheDir, "picture.jpg")
        try {
            contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            CrashLogger.logError(javaClass.simpleName, e)
            return showError(R.string.edit_picture_read_error)
        }
        viewModel.pictureResult.value = viewModel.pictureResult.value?.loadSuccess(file.path)
        viewModel.uploadPicture()
    }
}
