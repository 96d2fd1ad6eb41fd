/*
 * Robolectric tests of AutoPermissions and the getPermissions/setPermissions extensions. For the
 * application, permission lists come from the package's requested permissions. For an activity,
 * they come from a meta-data string under the permissions_loader_meta_key resource, or they are
 * set at run time. Each list splits into granted and not-granted by the current grant state.
 * Requests are read back through the shadow activity's lastRequestedPermission, and fragment
 * requests are expected on the host activity. The second test covers chosen permissions with a
 * callback that is used up by the first parsePermissions for its request.
 */
package com.lorrovia.module.permissions

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoPermissionsTest {

    private val application = RuntimeEnvironment.getApplication()
    private val both = arrayOf(CAMERA, RECORD_AUDIO)

    /**
     * Null until the activity has made a permission request.
     */
    private fun lastRequest(activity: FragmentActivity) = shadowOf(activity).lastRequestedPermission

    @Test
    fun declaredListsAreReadSplitAndRequested() {
        val key = application.getString(R.string.permissions_loader_meta_key)
        // Registering meta-data for FragmentActivity's name lets the activity built next read the
        // list; the comma-and-space separated value is expected back as two trimmed names.
        shadowOf(application.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = FragmentActivity::class.java.name
            packageName = application.packageName
            metaData = Bundle().apply { putString(key, "$CAMERA, $RECORD_AUDIO") }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The manifest asks for nothing yet: an empty list, and nothing is requested.
        assertEquals(0, application.getPermissions().size)
        AutoPermissions.loadApplicationPermissions(activity, 1)
        assertNull(lastRequest(activity))

        // The package's requestedPermissions are what application.getPermissions() is expected to
        // return.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
            .requestedPermissions = both
        shadowOf(application).grantPermissions(CAMERA)
        assertArrayEquals(both, application.getPermissions())
        assertArrayEquals(arrayOf(CAMERA), AutoPermissions.getApplicationPermissionsGranted(activity))
        assertArrayEquals(arrayOf(RECORD_AUDIO), AutoPermissions.getApplicationPermissionsNoGranted(activity))
        AutoPermissions.loadApplicationPermissions(activity, 1)
        // Even though CAMERA is granted, the request is expected to name both permissions.
        assertArrayEquals(both, lastRequest(activity).requestedPermissions)

        assertArrayEquals(both, activity.getPermissions())
        assertArrayEquals(arrayOf(CAMERA), AutoPermissions.getActivityPermissionsGranted(activity))
        assertArrayEquals(arrayOf(RECORD_AUDIO), AutoPermissions.getActivityPermissionsNoGranted(activity))
        AutoPermissions.loadActivityPermissions(activity, 2)
        assertEquals(2, lastRequest(activity).requestCode)
        // A list set at run time replaces the one read from meta-data.
        activity.setPermissions(arrayOf(RECORD_AUDIO))
        assertArrayEquals(arrayOf(RECORD_AUDIO), activity.getPermissions())
        // An activity with no meta-data keeps a list set at run time too.
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        plain.setPermissions(both)
        assertArrayEquals(both, plain.getPermissions())

        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it has a host when it requests.
        activity.supportFragmentManager.beginTransaction().add(fragment, "permissions").commitNow()
        assertEquals(0, fragment.getPermissions().size)
        fragment.setPermissions(both)
        assertArrayEquals(both, fragment.getPermissions())
        assertArrayEquals(arrayOf(CAMERA), AutoPermissions.getFragmentPermissionsGranted(fragment))
        assertArrayEquals(arrayOf(RECORD_AUDIO), AutoPermissions.getFragmentPermissionsNoGranted(fragment))
        AutoPermissions.loadFragmentPermissions(fragment, 3)
        // The fragment's request shows up on its host activity with request code 3 unchanged.
        assertArrayEquals(both, lastRequest(activity).requestedPermissions)
        assertEquals(3, lastRequest(activity).requestCode)
    }

    @Test
    fun chosenPermissionsReportGrantedThenDeniedOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val callback = object : AutoPermissionsCallback {
            override fun onGranted(requestCode: Int, permissions: Array<String>) {
                heard += "granted $requestCode ${permissions.toList()}"
            }

            override fun onDenied(requestCode: Int, permissions: Array<String>) {
                heard += "denied $requestCode ${permissions.toList()}"
            }
        }
        AutoPermissions.loadSelectedPermissions(activity, 7, both, callback)
        assertArrayEquals(both, lastRequest(activity).requestedPermissions)
        // No grant results are passed to parsePermissions, so its split follows the grant state
        // when it runs: CAMERA granted, RECORD_AUDIO denied.
        shadowOf(application).grantPermissions(CAMERA)
        AutoPermissions.parsePermissions(activity, 7, both)
        // onGranted is heard before onDenied, each with the request code.
        assertEquals(listOf("granted 7 [$CAMERA]", "denied 7 [$RECORD_AUDIO]"), heard)
        // The callback is used once: a second result with no new callback throws.
        assertThrows(RuntimeException::class.java) { AutoPermissions.parsePermissions(activity, 7, both) }

        AutoPermissions.loadSelectedPermission(activity, 8, RECORD_AUDIO)
        assertEquals(8, lastRequest(activity).requestCode)
        assertThrows(RuntimeException::class.java) {
            // Passing ExceptionPermissionsCallback makes the call throw a RuntimeException.
            AutoPermissions.parsePermissions(activity, 8, arrayOf(RECORD_AUDIO), ExceptionPermissionsCallback)
        }
        // An explicit callback still gets the result for code 8; only onDenied is checked, with
        // RECORD_AUDIO.
        AutoPermissions.parsePermissions(activity, 8, arrayOf(RECORD_AUDIO), callback)
        assertEquals("denied 8 [$RECORD_AUDIO]", heard.last())
    }
}
