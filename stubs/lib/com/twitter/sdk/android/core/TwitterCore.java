// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core / tweet-composer): no registry
// reachable from this build serves it. A plain stand-in of the sign-in service: no Twitter account
// can be signed in here, so the session is absent unless a caller sets one itself. Only the members
// the app calls are here, written from its call sites.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        // Works without a prior Twitter.initialize call, which Twitter Kit's getInstance requires.
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }
}
