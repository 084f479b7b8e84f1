/*
 * Shows the result of a rating together with an external provider the user can continue to, using
 * a points count and an ExternalRatingProvider from the launch intent. onCreate sets the layout,
 * fills the points text, sets the message from the provider, hands the provider to the
 * ProviderButtonView and wires the close text. Tapping the provider button opens the provider's
 * destination URL through Anko's browse and finishes this screen; the close text only finishes it.
 * The two launchers put the same two extras, from either an activity or a fragment.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import app.text.ResourceIds
import org.jetbrains.anko.browse
import navigation.ActivityNavigator
import android.os.Bundle

class RatingSuccessWithProviderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_success_with_provider)
        bindPointsView()
        showMessage()
        bindProviderButton()
        bindCloseButton()
    }

    private fun bindPointsView() {
        if (points > 0) {
            findViewById<TextView>(ResourceIds.ratingSuccessWithProviderPointsText).run {
                visibility = View.VISIBLE
                text = resources.getQuantityString(R.plurals.plus_points, points, points)
            }
        } else {
            // A missing points extra reads as 0 and ends up here, hiding the text.
            findViewById<TextView>(ResourceIds.ratingSuccessWithProviderPointsText).visibility = View.GONE
        }
    }

    private fun showMessage() {
        findViewById<TextView>(ResourceIds.ratingSuccessWithProviderMessageText).text = provider.message
    }

    private fun bindCloseButton() {
        findViewById<TextView>(ResourceIds.ratingSuccessWithProviderCloseText).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view : View) {
        finish()
    }

    private fun bindProviderButton() {
        // Assigning the provider runs the view's setter, which loads the icon and sets the title.
        findViewById<ProviderButtonView>(ResourceIds.ratingSuccessWithProviderProviderButton).provider = provider
        findViewById<ProviderButtonView>(ResourceIds.ratingSuccessWithProviderProviderButton).setOnClickListener {
            onProviderClicked(it)
        }
    }

    private fun onProviderClicked(view: View) {
        browse(provider.destinationUrl)
        // Finishing after handing off the URL means that coming back to the app skips this screen.
        finish()
    }

    private val provider : ExternalRatingProvider by lazy {
        // Required: the extra must be present and be a Parcelable ExternalRatingProvider, or the
        // !! throws on first access. onCreate triggers that access through showMessage.
        intent.getParcelableExtra<ExternalRatingProvider>(EXTRA_PROVIDER)!!
    }
    private val points : Int by lazy { intent.getIntExtra(EXTRA_POINTS, 0) }

    companion object Launcher {

        private const val EXTRA_PROVIDER = "provider"
        private const val EXTRA_POINTS = "points"

        fun startFromActivity(activity: AppCompatActivity, points: Int, provider: ExternalRatingProvider, requestCode: Int) {
            ActivityNavigator.startActivityForResult(
                activity,
                RatingSuccessWithProviderActivity::class.java,
                requestCode,
                EXTRA_POINTS to points,
                EXTRA_PROVIDER to provider
            )
        }

        fun startFromFragment(fragment: Fragment, points: Int, provider: ExternalRatingProvider, requestCode: Int) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    ActivityNavigator.createIntent(
                        it,
                        RatingSuccessWithProviderActivity::class.java,
                        *arrayOf(
                            EXTRA_POINTS to points,
                            EXTRA_PROVIDER to provider
                        )
                    )
                }, requestCode)
        }
    }
}
