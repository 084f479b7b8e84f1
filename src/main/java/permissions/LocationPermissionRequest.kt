/*
 * Runs the runtime permission flow for a list of permissions from a fragment or an activity and
 * reports the outcome through one LiveData. Attach or request stores the host in a weak reference,
 * and request() prefers a live fragment over a live activity. If every permission is already held,
 * GRANTED is posted at once. Otherwise a rationale dialog or the system prompt is shown. The host
 * must forward its onRequestPermissionsResult here so that GRANTED, DENIED or CANCELLED can be
 * posted.
 */
package permissions

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.alert
import org.jetbrains.anko.alert
import java.lang.ref.WeakReference

class LocationPermissionRequest(private val permissions: List<String>, private val message: String) {

    /**
     * Every outcome is written with setValue, so each path must run on the main thread. Observers
     * of any of the four getters below see the same values.
     */
    private val resultData = MutableLiveData<PermissionStatus>()
    /**
     * Weak references keep this object from holding the screen alive. Once a host is collected,
     * get() returns null and that host is skipped.
     */
    private var fragmentRef: WeakReference<Fragment> = WeakReference(null)
    private var activityRef: WeakReference<AppCompatActivity> = WeakReference(null)

    val result: LiveData<PermissionStatus> get() = resultData

    /** Screens read the result under these names too. */
    val status: LiveData<PermissionStatus> get() = resultData
    val statuses: LiveData<PermissionStatus> get() = resultData
    fun permissionStatus(): LiveData<PermissionStatus> = resultData

    /**
     * Both hosts can be stored at once. The fragment still wins in request() while it is alive.
     */
    fun attach(activity: AppCompatActivity) = setActivity(activity)
    fun attach(fragment: Fragment) = setFragment(fragment)

    fun request(activity: AppCompatActivity) {
        setActivity(activity)
        request()
    }

    fun checkPermission(activity: AppCompatActivity) = request(activity)
    fun requestPermission() = request()
    fun onPermissionResult(requestCode: Int, grantResults: IntArray) = onRequestPermissionsResult(requestCode, grantResults)

    enum class PermissionStatus {
        GRANTED,
        DENIED,
        CANCELLED
    }

    fun setActivity(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }

    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    /**
     * Returns false when the activity reference is cleared, even if the permissions are held.
     */
    fun isGrantedInActivity(): Boolean {
        val activity = activityRef.get() ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isGrantedInFragment(): Boolean {
        // A fragment that is not attached has no context, so the check reports false.
        val context = fragmentRef.get()?.context ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Call when onRequestPermissionsResult is called
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results for any other request code belong to other requests and are ignored.
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array means the request was interrupted, so it is reported as CANCELLED.
            if (grantResults.isEmpty()) {
                resultData.value = PermissionStatus.CANCELLED
            } else if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                resultData.value = PermissionStatus.GRANTED
            } else {
                resultData.value = PermissionStatus.DENIED
            }
        }
    }

    /**
     * Permission request flow
     * Call result once the request is completed
     * in Activity.onRequestPermissionsResult or Fragment.onRequestPermissionsResult
     */
    fun request() {

        // A fragment attached alongside an activity takes precedence, so the prompt's result comes
        // back to the fragment.
        val fragment = fragmentRef.get()
        if (fragment != null) {
            requestFromFragment(fragment)
            return
        }

        val activity = activityRef.get()
        if (activity != null) {
            requestFromActivity(activity)
            return
        }

        // No live host remains to ask from, so the request ends as CANCELLED.
        resultData.value = PermissionStatus.CANCELLED
    }

    private fun requestFromActivity(activity: AppCompatActivity) {

        // Every permission must be held. With two permissions and only one granted, the flow
        // continues to the prompt.
        val grantedPermissions =
                permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        if (grantedPermissions) {
            resultData.value = PermissionStatus.GRANTED
            return
        }

        // One permission needing a rationale is enough to show the dialog before the system
        // prompt.
        val shouldShowRationalePermissions = permissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        if (shouldShowRationalePermissions) {
            showRationaleForActivity(activity)
        } else {
            // The answer arrives in the activity's onRequestPermissionsResult with REQUEST_CODE
            // and is only posted once forwarded here.
            ActivityCompat.requestPermissions(
                activity,
                permissions.toTypedArray(),
                REQUEST_CODE
            )
        }
    }

    private fun requestFromFragment(fragment: Fragment) {

        val context = fragment.context
        // A detached fragment cannot check or ask, so the request ends as CANCELLED.
        if (context == null) {
            resultData.value = PermissionStatus.CANCELLED
            return
        }

        val grantedPermissions =
                permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (grantedPermissions) {
            resultData.value = PermissionStatus.GRANTED
            return
        }

        val shouldShowRationalePermissions = permissions.any {
            fragment.shouldShowRequestPermissionRationale(it)
        }
        if (shouldShowRationalePermissions) {
            showRationaleForFragment(fragment)
        } else {
            fragment.requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        }
    }

    private fun showRationaleForActivity(activity: Activity) {
        // Pressing OK posts nothing itself but starts the system prompt, whose answer arrives
        // later through the forwarded callback.
        val dialog = activity.alert(message) {
            positiveButton(android.R.string.ok) {
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE)
            }
        }.build() as AlertDialog

        // Backing out of or tapping outside the dialog ends the flow without a prompt.
        dialog.setOnCancelListener {
            resultData.value = PermissionStatus.CANCELLED
        }
        dialog.show()
    }

    private fun showRationaleForFragment(fragment: Fragment) {
        (fragment.alert(message) {
            positiveButton(android.R.string.ok) {
                fragment.requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
            }
        }?.build() as AlertDialog?)?.apply {
            setOnCancelListener {
                resultData.value = PermissionStatus.CANCELLED
            }
        }?.show()
    }

    companion object {
        /**
         * The code is shared by every instance, so any instance handed a callback with this code
         * posts a status.
         */
        const val REQUEST_CODE = 50
    }
}
