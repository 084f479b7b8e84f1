/*
 * Displays one picture as the shared element of a scene transition, in a circular or a rectangular
 * image view chosen by an intent flag. The enter transition is postponed in onCreate and only
 * started from a global layout callback, after the image URL has been set and the view made
 * visible. Tapping anywhere on the root layout reverses the transition and closes the screen.
 * start builds the intent and the transition options from a fragment and the view being shared.
 */
package com.welmelio.guudjob.userinterface.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import app.text.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R

class PictureDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_detail)
        // Holds the enter transition until the target image is ready, so it does not animate
        // toward an empty view.
        supportPostponeEnterTransition()
        findViewById<ConstraintLayout>(ResourceIds.root_layout).setOnClickListener {
            onCloseClick()
        }

        findViewById<ConstraintLayout>(ResourceIds.root_layout)
            .viewTreeObserver
            .addOnGlobalLayoutListener {
                startSharedEnterTransition()
            }
    }

    private val pictureUrl: String by lazy {
        intent.getStringExtra(EXTRA_PICTURE_URL) ?: throw RuntimeException("Missing Extra picture URL")
    }

    private val circle: Boolean by lazy {
        // The default is true, so the circular view is used unless the extra says otherwise.
        intent.getBooleanExtra(EXTRA_CIRCLE, true)
    }

    private fun onCloseClick() {
        supportFinishAfterTransition()
    }

    private fun startSharedEnterTransition() {
        showImage()
        supportStartPostponedEnterTransition()
    }

    private fun showImage() {
        val image = when {
            circle -> findViewById<SimpleDraweeView>(ResourceIds.circle_image)
            else -> findViewById<SimpleDraweeView>(ResourceIds.rect_image)
        }

        image.setImageURI(pictureUrl)
        image.visibility = View.VISIBLE
    }

    companion object {

        private const val EXTRA_PICTURE_URL = "pictureUrl"
        private const val EXTRA_CIRCLE = "circle"

        fun start(caller: Fragment, commonView: View, pictureUrl: String, circle: Boolean = true) =
            Intent(caller.context, PictureDetailActivity::class.java)
                .putExtra(EXTRA_PICTURE_URL, pictureUrl)
                .putExtra(EXTRA_CIRCLE, circle)
                .let {
                    // The shared element name userPicture must match the transition name of the
                    // target view in the started activity's layout.
                    caller.startActivity(
                        it,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(caller.activity!!, commonView, "userPicture")
                            .toBundle()
                    )
                }
    }
}
