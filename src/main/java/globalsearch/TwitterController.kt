/*
 * Both methods read the active Twitter Kit session at call time and publish whether one exists.
 * search then asks the Twitter API client for users and posts the mapped results asynchronously.
 * Only the two LiveData fields hold state between calls.
 */
package globalsearch

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.logging.CrashLogger
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.User
import com.welmelio.guudjob.android.models.TwitterUser

/**
 * The Twitter side of the search screens (Twitter Kit): whether a Twitter account is connected,
 * and the Twitter users a search finds through it. Answers that arrive after the owner is
 * destroyed are dropped.
 */
class TwitterController(context: Context, private val lifecycleOwner: LifecycleOwner) {

    /** True while a Twitter account is connected; set by load and by each search. */
    val connected = MutableLiveData<Boolean>()

    /** The users found by the latest search; empty when it failed. */
    val users = MutableLiveData<List<TwitterUser>>()

    /**
     * CREATED or later means not yet destroyed, so callbacks arriving after destruction change no
     * LiveData.
     */
    private fun alive() = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    fun load() {
        connected.value = TwitterCore.getInstance().sessionManager.activeSession != null
    }

    fun search(query: String) {
        val session = TwitterCore.getInstance().sessionManager.activeSession
        // connected is updated before the early return, so a lost session is published even when
        // no search runs.
        connected.value = session != null
        if (session == null) return
        TwitterCore.getInstance().getApiClient(session).searchUsers(query, object : Callback<List<User>>() {
            override fun success(result: Result<List<User>>) {
                // Each Twitter User is mapped to its screen name, display name and HTTPS image
                // URL, in that order.
                if (alive()) users.value = result.data.map { TwitterUser(it.screenName, it.name, it.profileImageUrlHttps) }
            }

            override fun failure(exception: TwitterException) {
                CrashLogger.logError(TwitterController::class.java.simpleName, exception)
                // A failure is logged and still publishes an empty list, replacing any earlier
                // results.
                if (alive()) users.value = emptyList()
            }
        })
    }
}
