/*
 * Each step of creating a regular rating is its own subclass, so a when over this sealed class
 * must cover all seven. Only WithSurveyState carries data: the created rating and the survey to
 * answer next.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey

/** The steps of creating a regular rating, in the order RegularRatingStateMachine gives them. */
sealed class RatingCreationState {
    class InitialState : RatingCreationState()
    class NeedsValidationState : RatingCreationState()
    class WithSurveyState(val rating: RegularRating, val survey: Survey) : RatingCreationState()
    class DefaultState : RatingCreationState()
    class ExternalProviderState : RatingCreationState()
    class CreateProfileState : RatingCreationState()
    class BasicState : RatingCreationState()
}
