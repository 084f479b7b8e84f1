/*
 * Shows one picture full screen in a zoomable view, loaded from a URL passed in the intent, with a
 * close button that finishes the activity. onCreate sets the layout, loads the picture through a
 * Fresco controller and hierarchy, and then wires the close button. start builds the intent that
 * carries the URL.
 */
package com.welmelio.guudjob.userinterface.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.zoomable.ZoomableDraweeView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

class FullPictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_picture)
        loadPicture()
        findViewById<ImageButton>(ResourceIds.close_btn).setOnClickListener { onCloseClick() }
    }

    private val pictureUrl: String by lazy {
        // This is read on first access, which happens in loadPicture during onCreate, so starting
        // without the extra throws at once.
        intent.getStringExtra(EXTRA_PICTURE_URL) ?: throw RuntimeException("Missing Extra picture url")
    }

    private fun loadPicture() {
        // Animated images start playing as soon as they load.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(pictureUrl))
            .setAutoPlayAnimations(true)
            .build()

        // The image is scaled to fit inside the view without cropping, and a progress bar shows
        // while it loads.
        val hierarchy = GenericDraweeHierarchyBuilder(resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setProgressBarImage(ProgressBarDrawable())
            .build()

        findViewById<ZoomableDraweeView>(ResourceIds.simple_picture).apply {
            setController(controller)
            setHierarchy(hierarchy)
        }
    }

    private fun onCloseClick() {
        finish()
    }

    companion object {

        private const val EXTRA_PICTURE_URL = "pictureUrl"

        fun start(caller: Activity, pictureUrl: String) =
            Intent(caller, FullPictureActivity::class.java)
                .putExtra(EXTRA_PICTURE_URL, pictureUrl)
                .let(caller::startActivity)
    }
}
