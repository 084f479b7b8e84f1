// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core): no registry reachable from this
// build serves it. Only the members the app calls are here, written from its call sites.
package com.twitter.sdk.android.core.models;

/**
 * A Twitter account as the API describes it.
 */
public class User {
    public final String idStr;
    public final String name;
    public final String screenName;
    public final String profileImageUrlHttps;

    public User(String idStr, String name, String screenName, String profileImageUrlHttps) {
        this.idStr = idStr;
        this.name = name;
        this.screenName = screenName;
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
