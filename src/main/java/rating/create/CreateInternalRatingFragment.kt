package rating.create

import android.app.Activity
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

    private var configuration: InternalRatingConfiguration? = null

    override fun loadConfiguration() {
        RestServices.getInstance().getInternalRatingConfiguration(profileId, object : RequestCallback(), IInternalRatingConfigurationInterface {
            override fun onSuccess(configuration: InternalRatingConfigurationEntity?) {
                val loaded = configuration?.let { runCatching { InternalRatingConfigurationMapper().transform(it) }.getOrNull() }
                    ?: return onUnknownFailure(null)
                this@CreateInternalRatingFragment.configuration = loaded
                showForm(loaded.profile.user?.fullName ?: "", loaded.ratingMode == InternalRatingMode.USER_CHOOSES)
            }

            override fun onFailed() = close()
        })
    }

    override fun send(value: Int, comment: String, chosenPrivate: Boolean) {
        val isPrivate = when (configuration?.ratingMode) {
            InternalRatingMode.ALWAYS_PRIVATE -> true
            InternalRatingMode.NEGATIVE_PRIVATE -> value <= NEGATIVE_MAX
            else -> chosenPrivate
        }
        RestServices.getInstance().createInternalRating(profileId, value, comment, isPrivate, object : RequestCallback(), ICreateInternalRatingInterface {
            override fun onSuccess(internalRating: InternalRatingEntity) {
                toast(R.string.create_rating_success)
                activity?.setResult(Activity.RESULT_OK)
                close()
            }

            override fun onFailed() {}
        })
    }

    override fun close() {
        dismissListener?.onDismiss()
    }

    companion object {
        /** Values up to this one are negative ratings. */
        const val NEGATIVE_MAX = 2

        fun newInstance(profileId: String, rateItem: RatingItem) = CreateInternalRatingFragment().withArguments(profileId, rateItem)
    }
}
