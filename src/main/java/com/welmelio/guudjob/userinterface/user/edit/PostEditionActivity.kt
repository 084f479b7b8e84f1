/*
 * Offers two buttons after an edit: share opens ShareProfileActivity for the profile id passed to
 * start, and continue closes this screen.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.profile.share.ShareProfileActivity
import org.jetbrains.anko.startActivity

/** Shown after the user's job changed: share the profile to get ratings for it, or go on. */
class PostEditionActivity : AppCompatActivity() {

    companion object {
        private const val SHARE_REQUEST = 1

        /**
         * The profile id travels as the "profileId" extra, and onCreate reads it with !! when
         * share is tapped, so the screen must be opened through start.
         */
        fun start(activity: AppCompatActivity, profileId: String) =
            activity.startActivity<PostEditionActivity>("profileId" to profileId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_edition)
        findViewById<View>(R.id.postEditionShare).setOnClickListener {
            ShareProfileActivity.launchForResult(this, intent.getStringExtra("profileId")!!, SHARE_REQUEST)
        }
        findViewById<View>(R.id.postEditionContinue).setOnClickListener { finish() }
    }
}
