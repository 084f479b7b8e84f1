/*
 * Receives unseen notification and chat counts; either may be null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IGetAlertCountsUnseenInterface : IRestInterface {
    fun onSuccess(unseenNotifications: Int?, unseenChats: Int?)
}
