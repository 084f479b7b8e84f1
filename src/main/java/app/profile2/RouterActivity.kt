/*
 * Hosts one BaseSelectorFragment supplied by a subclass and finishes when it reports: success sets
 * RESULT_OK first, while cancel sets no result.
 */
package app.profile2

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R

abstract class RouterActivity : AppCompatActivity(), BaseSelectorFragment.Listener {
	protected abstract fun createFragment(): BaseSelectorFragment
	companion object {
		/**
		 * Gives the extra key that userId reads back from the intent.
		 */
		fun userIdArgument(userId: String) = "userId" to userId
	}
	
	protected val userId by lazy { intent.getStringExtra("userId")!! }
	
	private fun findSelectorFragment() =
		supportFragmentManager.findFragmentByTag("fragment") as? BaseSelectorFragment
	private fun attachFragment(){
		// After recreation the fragment manager already holds the tagged fragment, so a new one is
		// added only on first creation.
		if(findSelectorFragment() == null){
			supportFragmentManager.beginTransaction()
				.replace(R.id.routerFragmentContainer, createFragment(), "fragment")
				.commit()
		}
	}
	override fun onCancel() {
		finish()
	}
	
	override fun onSuccess() {
		setResult(Activity.RESULT_OK)
		finish()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_router)
		attachFragment()
	}
	
	override fun onPause() {
		super.onPause()
		findSelectorFragment()?.listener = null
	}
	
	override fun onResume() {
		super.onResume()
		findSelectorFragment()?.listener = this
	}
}
