/*
 * An invitation to a Twitter user, with a rating value and a comment.
 */
package com.welmelio.guudjob.android.models

data class TwitterInvitation(val tweetUser: TwitterUser, val rating: Int, val comment: String)
