package com.welmelio.guudjob.android.service

import android.content.Context
import android.content.Intent
import com.mixpanel.android.mpmetrics.GCMReceiver

class MixpanelGCMReceiver : GCMReceiver() {

    /**
     * Function that is overriden in order to
     * allow the inclusion of the small icon
     * for the notification.
     * The icon is included in the intent extras.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Set before super.onReceive so the base receiver already sees the icon extra when it
        // handles the notification.
        intent.putExtra("mp_icnm", "ic_guudjob_fab")
        super.onReceive(context, intent)
    }
}
