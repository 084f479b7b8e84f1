// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core / tweet-composer): no registry
// reachable from this build serves it. A plain stand-in of the sign-in service: no Twitter account
// can be signed in here, so the session is absent unless a caller sets one itself. Only the members
// the app calls are here, written from its call sites.
package com.twitter.sdk.android.core;

/**
 * Receives the outcome of a Twitter call: success or failure, once.
 */
public abstract class Callback<T> {
    /**
     * Unlike Twitter Kit's, this Callback implements no Retrofit callback.
     */
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
