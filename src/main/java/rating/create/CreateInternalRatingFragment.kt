/*
 * Loads the internal rating configuration for the profile and shows the shared form, with the
 * privacy switch only when the user may choose. It sends the rating with privacy fixed by the
 * configured mode. After a successful send it asks AcknowledgementService for the main company id
 * and opens the success screen for it. Every end of the flow goes to dismissListener, or to the
 * host activity after the success screen.
 */
package rating.create

import android.app.Activity
import android.content.Intent
import app.acknowledgement.AcknowledgementService
import com.welmelio.guudjob.userinterface.rating.success.InternalRatingSuccessActivity
import app.ui.RatingItem
import com.welmelio.guudjob.android.models.InternalRatingConfiguration
import com.welmelio.guudjob.android.models.InternalRatingMode
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.InternalRatingConfigurationMapper

/** Rates a coworker: loads the internal rating configuration, then sends the internal rating. */
class CreateInternalRatingFragment : RatingFormFragment() {

    interface DismissListener {
        fun onDismiss()
    }

    var dismissListener: DismissListener? = null

    /**
     * Null until the configuration loads; until then, send uses the switch's value.
     */
    private var configuration: InternalRatingConfiguration? = null

    override fun loadConfiguration() {
        RestServices.getInstance().getInternalRatingConfiguration(profileId, object : RequestCallback(), IInternalRatingConfigurationInterface {
            override fun onSuccess(configuration: InternalRatingConfigurationEntity?) {
                // A null entity and a mapper exception both end in onUnknownFailure, which shows
                // the generic error and then closes through onFailed.
                val loaded = configuration?.let { runCatching { InternalRatingConfigurationMapper().transform(it) }.getOrNull() }
                    ?: return onUnknownFailure(null)
                this@CreateInternalRatingFragment.configuration = loaded
                showForm(loaded.profile.user?.fullName ?: "", loaded.ratingMode == InternalRatingMode.USER_CHOOSES)
            }

            override fun onFailed() = close()
        })
    }

    override fun send(value: Int, comment: String, chosenPrivate: Boolean) {
        // ALWAYS_PRIVATE is always private. NEGATIVE_PRIVATE makes values up to 2 private, so 2 is
        // private and 3 is public whatever the hidden switch says. Other modes use the switch.
        val isPrivate = when (configuration?.ratingMode) {
            InternalRatingMode.ALWAYS_PRIVATE -> true
            InternalRatingMode.NEGATIVE_PRIVATE -> value <= NEGATIVE_MAX
            else -> chosenPrivate
        }
        RestServices.getInstance().createInternalRating(profileId, value, comment, isPrivate, object : RequestCallback(), ICreateInternalRatingInterface {
            override fun onSuccess(internalRating: InternalRatingEntity) {
                toast(R.string.create_rating_success)
                // The result is set before the success screen opens, so the caller sees RESULT_OK
                // however the flow ends.
                activity?.setResult(Activity.RESULT_OK)
                // The success screen offers the signed-in user's main company (home configuration).
                AcknowledgementService().onSuccess { home ->
                    home.mainCompanyId?.takeIf { isAdded }?.let { InternalRatingSuccessActivity.start(this@CreateInternalRatingFragment, REQUEST_SUCCESS, it) }
                        ?: close()
                }.onError { close() }.execute()
            }

            // A failed send leaves the form open instead of closing it.
            override fun onFailed() {}
        })
    }

    override fun close() {
        dismissListener?.onDismiss()
    }

    /**
     * Any result code from the success screen ends the flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Arrives before onResume re-attaches dismissListener: the host itself is told.
        if (requestCode == REQUEST_SUCCESS) (activity as? DismissListener)?.onDismiss()
    }

    companion object {
        /** Values up to this one are negative ratings. */
        const val NEGATIVE_MAX = 2
        private const val REQUEST_SUCCESS = 1

        fun newInstance(profileId: String, rateItem: RatingItem) = CreateInternalRatingFragment().withArguments(profileId, rateItem)
    }
}
