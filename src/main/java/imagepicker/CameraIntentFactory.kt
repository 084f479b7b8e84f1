package imagepicker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import java.io.IOException

/**
 * Factory used to create all kind of camera and gallery intents.
 */
internal object CameraIntentFactory {

    /**
     * Grants read and write on the uri to every package that resolves the intent as a default
     * activity, so whichever app handles it can write the output file.
     */
    private fun grantUriPermissions(context: Context, intent: Intent, uri: Uri) {

        val compatibleActivities = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        compatibleActivities.forEach { resolveInfo ->
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName, uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    fun createImageCaptureIntent(context: Context, fileUri: Uri): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // Any failure while adding the extra or granting is printed and swallowed, and the
            // intent is still returned.
            grantUriPermissions(context, intent, fileUri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return intent
    }

    fun createVideoCaptureIntent(context: Context, fileUri: Uri): Intent {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            grantUriPermissions(context, intent, fileUri)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return intent
    }

    /**
     *
     * Creates a chooser intent based on the given chooser type, offering the camera apps as initial intents.
     */
    @Throws(IOException::class)
    fun createChooserIntent(
        context: Context,
        chooserTitle: String,
        chooserType: ImagePickerMode,
        cameraFileUri: Uri,
        allowMultipleImages: Boolean
    ): Intent {
        val intents = ArrayList<Intent>()
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = context.packageManager.queryIntentActivities(captureIntent, 0)

        // Each camera app gets its own explicit intent carrying the output uri and its own grant,
        // so it can be listed in the chooser beside the pick intent.
        for (res in listCam) {
            val packageName = res.activityInfo.packageName

            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(packageName)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri)
            grantUriPermissions(context, intent, cameraFileUri)
            intents.add(intent)
        }

        // Only CAMERA_AND_GALLERY uses the gallery pick; every other mode falls back to the
        // ACTION_GET_CONTENT document intent.
        val pickIntent: Intent = when (chooserType) {
            ImagePickerMode.CAMERA_AND_GALLERY -> createGalleryIntent(allowMultipleImages)
            else -> createDocumentIntent(allowMultipleImages)
        }

        val chooserIntent = Intent.createChooser(pickIntent, chooserTitle)
        // With no camera apps found, the array is empty and only the pick intent's handlers are
        // offered.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray<Parcelable>())
        return chooserIntent
    }

    /**
     * Creates a "document" type intent to let the user select a pictures from the downloads provider, or another source of
     * their choice (i.e: Google Photos)
     *
     * @return The gallery (documents) intent.
     */
    fun createDocumentIntent(allowMultipleImages: Boolean): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleImages)
        intent.type = "image/*"
        return intent
    }

    /**
     * On JellyBean 4.3+ the EXTRA_ALLOW_MULTIPLE extra is used to let the user select multiple media files from their gallery.
     *
     * @return The gallery media selection intent (to handle media from the user's gallery/SDCARD)
     */
    fun createGalleryIntent(allowMultipleImages: Boolean): Intent {
        val openGalleryIntent = createPickImageIntent()
        // The multiple-selection extra is only added on API 18 and above; older devices always
        // allow a single pick.
        if (Build.VERSION.SDK_INT >= 18) {
            openGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleImages)
        }

        return openGalleryIntent
    }

    fun isEmptyResult(dataIntent: Intent): Boolean {
        // clipData exists from API 16; multiple selections can arrive there with data null, so the
        // result is empty only if both are null.
        return if (Build.VERSION.SDK_INT >= 16) {
            dataIntent.data == null && dataIntent.clipData == null
        } else {
            dataIntent.data == null
        }
    }

    fun createPickImageIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * Revokes the same read and write flags that grantUriPermissions grants.
     */
    fun revokeUriPermissions(context: Context, uri: Uri) {
        context.revokeUriPermission(
            uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
    }
}
