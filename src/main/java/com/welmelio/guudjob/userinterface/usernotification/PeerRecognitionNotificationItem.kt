/*
 * Adapts a PeerReceivedInternalRecognitionNotification into a list row that opens the recognition
 * through onAcknowledgement using recognitionId, under a fixed title string.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PeerReceivedInternalRecognitionNotification
import listeners.NotificationListener

class PeerRecognitionNotificationItem(notification: PeerReceivedInternalRecognitionNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onAcknowledgement((notification as PeerReceivedInternalRecognitionNotification).recognitionId)
    }

    override fun getDescription(context: Context): String {
        // The notification is cast once so both format arguments come from one typed reference;
        // userName is passed as the first format argument and companyName as the second.
        val nfc = notification as PeerReceivedInternalRecognitionNotification
        return context.getString(R.string.notification_description_peer_received_internal_recognition, nfc.userName, nfc.companyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_peer_received_internal_recognition)
    }

}
