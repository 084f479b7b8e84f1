/*
 * Shows a long toast when the system reports a finished download whose id matches the one
 * IdeaActivity last enqueued; other downloads, and intents without an id (read as -1), are
 * ignored.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.guudjob.multioptica.R

class DownloadCompleteReceiver(private val activity: IdeaActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        if (activity.downloadId == id) {
            Toast.makeText(activity, R.string.training_document_downloaded, Toast.LENGTH_LONG).show()
        }
    }
}
