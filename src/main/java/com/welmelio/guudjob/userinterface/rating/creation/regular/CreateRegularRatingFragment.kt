/*
 * Loads the regular rating configuration for the profile in the arguments and shows the form with
 * the rated person's name. It then posts the rating and hands the created rating, its survey and
 * the earned points to the host activity. The configuration kept by loadConfiguration is read
 * again by send to decide privacy; if send runs before the configuration has arrived, the user's
 * own choice is used. Every outward result goes through the host's Listener. When the activity
 * does not implement it, the results are dropped.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import android.content.Intent
import app.mapper.InternalRecognitionSurveyMapper
import app.ui.RatingItem
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.RegularRatingConfiguration
import com.welmelio.guudjob.android.models.RegularRatingMode
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.ExternalRatingProviderMapper
import com.welmelio.guudjob.android.restV1.mapper.RegularRatingConfigurationMapper
import rating.create.CreateInternalRatingFragment
import rating.create.RatingFormFragment

/** Rates a person: loads the regular rating configuration, then sends the rating to its host. */
class CreateRegularRatingFragment : RatingFormFragment() {

    interface Listener {
        /**
         * points is the server's earnedPoints, already turned into 0 when the answer has none;
         * survey is null when the answer carries no survey.
         */
        fun onRatingCreated(rating: RegularRating, survey: Survey?, points: Int)
        fun onClosed()
        /** A screen this fragment started for the host has returned. */
        fun onStepFinished(requestCode: Int)
    }

    /** The host activity; results that arrive before it resumes still reach it. */
    private val listener get() = activity as? Listener

    /**
     * Set only by a successful load whose entity maps without error; while it is null, send falls
     * to the else branch and uses the user's choice.
     */
    private var configuration: RegularRatingConfiguration? = null

    override fun loadConfiguration() {
        RestServices.getInstance().getRegularRatingConfiguration(profileId, object : RequestCallback(), IRegularRatingConfigurationInterface {
            override fun onSuccess(configuration: RegularRatingConfigurationEntity?) {
                // A null entity and a mapper that throws both end in onUnknownFailure(null)
                // without showing the form, because runCatching turns the exception into null.
                val loaded = configuration?.let { runCatching { RegularRatingConfigurationMapper().transform(it) }.getOrNull() }
                    ?: return onUnknownFailure(null)
                this@CreateRegularRatingFragment.configuration = loaded
                // A missing user gives an empty name; the privacy choice is offered only in
                // USER_CHOOSES, since every other mode decides privacy in send.
                showForm(loaded.profile.user?.fullName ?: "", loaded.ratingMode == RegularRatingMode.USER_CHOOSES)
            }

            // A failed load closes the screen, which reaches the host as onClosed.
            override fun onFailed() = close()
        })
    }

    override fun send(value: Int, comment: String, chosenPrivate: Boolean) {
        // Example: in NEGATIVE_PRIVATE a value at or below NEGATIVE_MAX is sent private and any
        // higher value public, whatever the user picked.
        val isPrivate = when (configuration?.ratingMode) {
            RegularRatingMode.ALWAYS_PRIVATE -> true
            RegularRatingMode.ALWAYS_PUBLIC -> false
            RegularRatingMode.NEGATIVE_PRIVATE -> value <= CreateInternalRatingFragment.NEGATIVE_MAX
            else -> chosenPrivate
        }
        RestServices.getInstance().createRegularRating(profileId, value, comment, isPrivate, object : RequestCallback(), ICreateRegularRatingInterface {
            override fun onSuccess(rate: RegularRatingEntity, survey: InternalRecognitionSurveyEntity?, earnedPoints: Int) {
                setLoading(false)
                // A missing id becomes an empty string, and a null validationRequired or
                // canShowCreateProfile counts as false.
                val rating = RegularRating().apply {
                    id = rate.id ?: ""
                    setValidationRequired(rate.validationRequired == true)
                    externalRatingProvider = rate.externalRatingProvider?.let { ExternalRatingProviderMapper().transform(it) }
                    canShowCreateProfile = rate.canShowCreateProfile == true
                }
                // The survey entity goes through the mapper even when it is null, and earnedPoints
                // is never null here because the callback defaults it to 0.
                listener?.onRatingCreated(rating, InternalRecognitionSurveyMapper().toSurvey(survey), earnedPoints)
            }

            override fun onFailed() {}
        })
    }

    override fun close() {
        listener?.onClosed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning request code is forwarded whatever its result code, so the host decides
        // what follows.
        listener?.onStepFinished(requestCode)
    }

    companion object {
        /**
         * Passes the profile id together with RatingItem.NONE to the base form's withArguments,
         * which leaves the constructor empty as fragments require.
         */
        fun newInstance(profileId: String) = CreateRegularRatingFragment().withArguments(profileId, RatingItem.NONE)
    }
}
