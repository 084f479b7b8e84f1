/*
 * Checks the order of states that RegularRatingStateMachine produces after a regular rating. steps
 * feeds each state back into nextState, starting from InitialState, until BasicState comes back.
 * It records each state's class name without the "State" suffix, so the expected lists read as
 * step names ending in "Basic".
 */
package com.welmelio.guudjob.userinterface.rating

import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.userinterface.rating.creation.regular.RatingCreationState
import com.welmelio.guudjob.userinterface.rating.creation.regular.RegularRatingStateMachine
import org.junit.Assert.assertEquals
import org.junit.Test

/** The steps after a regular rating, in RegularRatingStateMachine's order. */
class RegularRatingStepsTest {

    /**
     * The loop ends only when nextState returns a BasicState, and that BasicState is always the
     * last name recorded.
     */
    private fun steps(rating: RegularRating, survey: Survey?): List<String> {
        val machine = RegularRatingStateMachine()
        var state: RatingCreationState = RatingCreationState.InitialState()
        val names = mutableListOf<String>()
        while (state !is RatingCreationState.BasicState) {
            state = machine.nextState(state, rating, survey)
            names.add(state.javaClass.simpleName.removeSuffix("State"))
        }
        return names
    }

    @Test
    fun validationSurveyProviderAndProfilePromptComeInOrderAndEachOnlyWhenDue() {
        // Validation required, an external provider, canShowCreateProfile, and a survey with one
        // block turn on every optional step.
        val full = RegularRating().apply {
            setValidationRequired(true)
            externalRatingProvider = ExternalRatingProvider("m", "t", "i", "u")
            canShowCreateProfile = true
        }
        val survey = Survey("sv6", "Sobre la valoracion", listOf(Identifiable("b6")))
        assertEquals(listOf("NeedsValidation", "WithSurvey", "ExternalProvider", "CreateProfile", "Basic"), steps(full, survey))

        // A survey with no blocks counts as no survey. With a default rating the machine goes
        // straight from Default to Basic.
        val emptySurvey = Survey("sv6", "Sobre la valoracion", emptyList())
        assertEquals(listOf("Default", "Basic"), steps(RegularRating(), emptySurvey))
    }
}
