/*
 * Success reports the earned points as an Int.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IInternalInvitationInterface : IRestInterface {
    fun onSuccess(earnedPoints: Int)
}
