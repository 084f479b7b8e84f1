/*
 * Hosts a RouterFragment for the given user and passes its close and open-link callbacks on to
 * this activity. The fragment is added once under the tag "fragment". The listener is removed in
 * onDestroy and set again in onResume, so a fragment the system restores after recreation reports
 * to the new activity.
 */
package com.welmelio.guudjob.userinterface.user.delete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.logging.ActivityLinkOpener
import app.router.RouterFragment
import com.guudjob.multioptica.R

class DeleteUserActivity : AppCompatActivity(), RouterFragment.Listener {
  
  companion object {
    fun start(activity: Activity, userId: String) =
      activity.startActivity(Intent(activity, DeleteUserActivity::class.java).putExtra("userId", userId))
  }

  /**
   * A missing extra gives an empty id instead of null.
   */
  private val userId: String by lazy { intent.getStringExtra("userId") ?: "" }

  private fun showRouterFragment() {
    // Skipping when a tagged fragment already exists avoids adding a second copy on top of the one
    // the system restored.
    if (routerFragment == null) {
      val fragment = RouterFragment.newInstance(userId)
      fragment.setListener(this)
      val ft = supportFragmentManager.beginTransaction()
      ft.replace(R.id.routerFragmentContainer, fragment, "fragment")
      ft.commit()
    }
  }
  
  private val routerFragment: RouterFragment? get() = supportFragmentManager.findFragmentByTag("fragment") as? RouterFragment

  override fun close() {
    finish()
  }

  override fun openLink() {
    ActivityLinkOpener.open(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_router)
    showRouterFragment()
  }

  override fun onDestroy() {
    super.onDestroy()
    routerFragment?.setListener(null)
  }

  override fun onResume() {
    super.onResume()
    routerFragment?.setListener(this)
  }
}
