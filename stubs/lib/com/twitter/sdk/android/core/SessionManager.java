// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core / tweet-composer): no registry
// reachable from this build serves it. A plain stand-in of the sign-in service: no Twitter account
// can be signed in here, so the session is absent unless a caller sets one itself. Only the members
// the app calls are here, written from its call sites.
package com.twitter.sdk.android.core;

/**
 * Holds the active session in memory.
 */
public class SessionManager<T> {
    /**
     * Lost when the process ends; Twitter Kit persists sessions.
     */
    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null!");
        }
        this.activeSession = session;
    }

    public void clearActiveSession() {
        this.activeSession = null;
    }
}
