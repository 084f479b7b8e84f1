/*
 * Turns a load failure into the matching failed Resource state.
 */
package app.reducer

import app.resource.Resource
import failure.FailureType

/** The state a failed load leaves. */
class RankingReducer<T> {
    /**
     * With no else branch the when must stay exhaustive over FailureType, so a new failure type
     * fails to compile until it gets a branch.
     */
    fun reduce(state: Resource<T>, failure: FailureType): Resource<T> = when (failure) {
        FailureType.NETWORK -> state.loadConnectionFailure()
        FailureType.AUTHENTICATION, FailureType.BANNED -> state.authenticationFailure()
        FailureType.FORBIDDEN -> state.forbiddenFailure()
        FailureType.USER_NO_LONGER_EXISTS -> state.userNoLongerExists()
        FailureType.UNKNOWN -> state.loadFailure()
    }
}
