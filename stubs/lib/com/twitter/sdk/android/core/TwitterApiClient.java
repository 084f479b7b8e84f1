// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core): no registry reachable from this
// build serves it, and no Twitter service is reachable either. Only the members the app calls are
// here, written from its call sites.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Calls the Twitter API for one session. The stand-in holds its own small set of accounts and
 * searches them by name or handle; the callback is answered at once.
 */
public class TwitterApiClient {

    private static final List<User> ACCOUNTS = Arrays.asList(
            new User("1001", "Carla Mendez", "carlamendez", null),
            new User("1002", "Carlos Ibarra", "cibarra", null),
            new User("1003", "Diana Ruiz", "dianaruiz", null),
            new User("1004", "Marco Vidal", "marcovidal", null),
            new User("1005", "Lucia Ferrer", "luciaf", null),
            new User("1006", "Optica Centro", "opticacentro", null));

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        this.session = session;
    }

    /**
     * Accounts whose name or handle contains the query, ignoring case; a blank query finds none.
     */
    public void searchUsers(String query, Callback<List<User>> callback) {
        List<User> found = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (!q.isEmpty()) {
            for (User user : ACCOUNTS) {
                if (user.name.toLowerCase(Locale.ROOT).contains(q)
                        || user.screenName.toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(user);
                }
            }
        }
        // Success runs on the caller's thread before searchUsers returns, and failure is never
        // called, whereas a Twitter Kit request answers only after its network call completes.
        callback.success(new Result<>(found));
    }
}
