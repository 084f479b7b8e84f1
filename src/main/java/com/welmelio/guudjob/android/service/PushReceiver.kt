/*
 * Turns each accepted push broadcast into a notification whose tap opens DeepLinkActivity, with a
 * destination attached when one can be built. The order is: filter the action, require a title,
 * resolve the destination, wrap it in a PendingIntent, show the notification, then post a
 * ChatEvent for chat pushes.
 */
package com.welmelio.guudjob.android.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.logging.CrashLogger
import deeplinking.DeepLinkActivity
import deeplinking.DestinationFactory
import events.ChatEvent
import notifications.NotificationHelper
import org.greenrobot.eventbus.EventBus

/**
 * The app's own pushes (GCM RECEIVE): extras "title" and "message" are shown as a notification that
 * opens the screen named by "type" and "id", as in a deep link (DestinationFactory). Mixpanel's
 * pushes (extra "mp_message") are left to MixpanelGCMReceiver. A chat push also tells an open
 * conversation to reload.
 */
class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions and Mixpanel pushes return before any extra is read.
        if (intent.action != ACTION_RECEIVE || intent.hasExtra("mp_message")) return
        // Without a title nothing is shown and no ChatEvent is posted, even for a chat push.
        val title = intent.getStringExtra("title") ?: return
        // A type that does not parse as an integer becomes null, so no destination is attached and
        // no ChatEvent is posted.
        val type = intent.getStringExtra("type")?.toIntOrNull()
        val id = intent.getStringExtra("id")

        val target = Intent(context, DeepLinkActivity::class.java)
        try {
            type?.let { DestinationFactory.create(it, id) }?.let { target.putExtra(DeepLinkActivity.EXTRA_DESTINATION, it) }
        } catch (e: Exception) {
            // Unknown type or missing id: the notification opens home.
            CrashLogger.logError(javaClass.simpleName, e)
        }
        // A time-based request code keeps each push's PendingIntent distinct, so a new push does
        // not replace an earlier one's extras. toInt truncates the millis, which only need to
        // differ between pushes. FLAG_IMMUTABLE is required on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), target,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        NotificationHelper(context).show(title, intent.getStringExtra("message").orEmpty(), pendingIntent)

        // Posted even when building the destination failed; a null id is passed through unchanged.
        if (type == DestinationFactory.CHAT) EventBus.getDefault().post(ChatEvent(id))
    }

    companion object {
        /**
         * Action of the GCM receive broadcast; any other action is ignored.
         */
        const val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
    }
}
