// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core / tweet-composer): no registry
// reachable from this build serves it. A plain stand-in of the sign-in service: no Twitter account
// can be signed in here, so the session is absent unless a caller sets one itself. Only the members
// the app calls are here, written from its call sites.
package com.twitter.sdk.android.core;

/**
 * What a successful call hands back.
 */
public class Result<T> {
    public final T data;

    /**
     * Takes no Retrofit response, unlike Twitter Kit's Result.
     */
    public Result(T data) {
        this.data = data;
    }
}
