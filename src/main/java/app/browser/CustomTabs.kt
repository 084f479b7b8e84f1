/*
 * Both methods start activities from any context, not only from an activity.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links in the browser and shares them through the system chooser. */
object CustomTabs {

    fun openUrl(context: Context, url: String) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun share(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // With a null title, the chooser shows the system's default title.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
