/*
 * Checks that LocationPermissionRequest records a result only for its own request code, and that a
 * permission granted beforehand is reported as GRANTED by request without asking. The outcome is
 * read through status, statuses, permissionStatus() and result, and fed in through both
 * onRequestPermissionsResult and onPermissionResult, and each reader is expected to show the
 * latest result.
 */
package permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The permission result reaches the screen; results of other requests are not taken for it. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionRequestTest {

    /**
     * JUnit creates a new test instance for each test, so every test starts with an unanswered
     * request.
     */
    private val request = LocationPermissionRequest(listOf(Manifest.permission.ACCESS_FINE_LOCATION), "why")

    @Test
    fun onlyItsOwnRequestCodeSetsTheStatus() {
        // Request code 7 belongs to some other request, so it is ignored and the status stays
        // null.
        request.onRequestPermissionsResult(7, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(request.status.value)
        request.onRequestPermissionsResult(LocationPermissionRequest.REQUEST_CODE, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(LocationPermissionRequest.PermissionStatus.DENIED, request.statuses.value)
        // A later result for the same code replaces the earlier DENIED.
        request.onPermissionResult(LocationPermissionRequest.REQUEST_CODE, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(LocationPermissionRequest.PermissionStatus.GRANTED, request.permissionStatus().value)
    }

    @Test
    fun anAlreadyGrantedPermissionIsReportedWithoutAsking() {
        // The permission is granted before the request is made, so request can report GRANTED
        // without showing a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Calling create() alone is enough here, because the request only needs an activity to
        // check permissions against.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        request.request(activity)
        assertEquals(LocationPermissionRequest.PermissionStatus.GRANTED, request.result.value)
    }
}
