/*
 * Picks the next step of the regular rating creation flow from the current step, the rating and
 * the survey. nextState is the only public entry point. It dispatches on the type of the current
 * state to private helpers that chain into each other: validation, then survey, then external
 * provider or default, then profile creation, ending at BasicState. The class holds no state of
 * its own, so each result depends only on the arguments passed in.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey

class RegularRatingStateMachine {

    private fun startState(
        rating: RegularRating,
        survey: Survey?
    ): RatingCreationState {
        return if (rating.needsValidation()) {
            RatingCreationState.NeedsValidationState()
        } else {
            stateWithSurvey(rating, survey)
        }
    }

    private fun stateWithoutSurvey(
        rating: RegularRating
    ): RatingCreationState {
        return if (rating.externalRatingProvider != null) {
            RatingCreationState.ExternalProviderState()
        } else {
            RatingCreationState.DefaultState()
        }
    }

    private fun stateWithSurvey(
        rating: RegularRating,
        survey: Survey?
    ): RatingCreationState {
        // A survey counts only when it is non-null and has at least one block, so an empty survey
        // is handled as if there were none.
        return if (survey != null && survey.blocks.isNotEmpty()) {
            RatingCreationState.WithSurveyState(rating, survey)
        } else {
            stateWithoutSurvey(rating)
        }
    }

    private fun profileState(
        rating: RegularRating,
        survey: Survey?
    ): RatingCreationState {
        // Example: after DefaultState, a rating with canShowCreateProfile true goes to
        // CreateProfileState, and the next call returns BasicState; with it false, the flow goes
        // straight to BasicState.
        return if (rating.canShowCreateProfile) {
            RatingCreationState.CreateProfileState()
        } else {
            RatingCreationState.BasicState()
        }
    }

    // Returns the step that follows the given state in the rating creation flow.
    fun nextState(
        state: RatingCreationState,
        rating: RegularRating,
        survey: Survey?
    ): RatingCreationState {
        return when {

            state is RatingCreationState.InitialState -> {
                startState(rating, survey)
            }

            state is RatingCreationState.NeedsValidationState -> {
                stateWithSurvey(rating, survey)
            }

            state is RatingCreationState.WithSurveyState -> {
                stateWithoutSurvey(rating)
            }

            state is RatingCreationState.DefaultState ||
                state is RatingCreationState.ExternalProviderState -> {
                profileState(rating, survey)
            }

            state is RatingCreationState.CreateProfileState -> {
                RatingCreationState.BasicState()
            }

            else -> RatingCreationState.BasicState()
        }
    }
}
