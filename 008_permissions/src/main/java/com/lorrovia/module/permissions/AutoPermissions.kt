/*
 * Gathers permission names from three places (the manifest's requested permissions, an activity's
 * intent extra or meta-data, and a fragment's arguments) and splits any list into granted and not
 * granted by checking each name against an activity. It asks the system for them through
 * ActivityCompat.requestPermissions. A listener passed to loadSelectedPermissions or
 * loadSelectedPermission waits in one shared slot until a later parsePermissions call takes and
 * clears it, then reports both lists to it. So the parse overload without a listener needs a load
 * with a listener before each call, and a second load before the parse replaces the first
 * listener.
 */
package com.lorrovia.module.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference

object AutoPermissions {

    /**
     * requestedPermissions is null when the manifest asks for none, which gives an empty array
     * instead.
     */
    @JvmStatic
    fun getApplicationPermissions(context: Context): Array<String> {
            return context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_PERMISSIONS
            ).requestedPermissions ?: emptyArray()
    }

    @JvmStatic
    fun getActivityPermissions(activity: Activity): Array<String> {
        val permissions = arrayListOf<String>()
        // Meta-data is only filled in when GET_META_DATA is passed; it is fetched even when the
        // intent extra is present and wins.
        val info = activity.packageManager.getActivityInfo(
            activity.componentName, PackageManager.GET_META_DATA
        )
        val key = activity.resources.getString(R.string.permissions_loader_meta_key)
        // The meta-data value is comma-separated and each part trimmed, e.g. "A, B" gives
        // ["A","B"]. A value set by setActivityPermissions, kept in the activity's intent, comes
        // first. A missing key or meta-data gives an empty array.
        (activity.intent.getStringExtra(key) ?: info.metaData?.getString(key))
            ?.split(",")?.forEach { permissions.add(it.trim()) }
        return permissions.toTypedArray()
    }

    @JvmStatic
    fun setActivityPermissions(activity: Activity, permission: Array<String>) {
        // An empty array returns early, so any list stored earlier in the intent stays in effect.
        if (permission.isEmpty()) return
        val build = StringBuilder()
        // Joins with bare commas, e.g. ["A","B"] becomes "A,B", which getActivityPermissions
        // splits back into the same two names.
        permission.forEachIndexed { index, s ->
            build.append(s)
            if (index != permission.size - 1) {
                build.append(",")
            }
        }
        // The manifest's meta-data can't be written at run time (getActivityInfo hands out a
        // copy), so the list is kept in the activity's intent, as fragments keep theirs in
        // arguments.
        activity.intent.putExtra(
            activity.resources.getString(R.string.permissions_loader_meta_key), "$build"
        )
    }

    @JvmStatic
    fun getFragmentPermissions(fragment: Fragment): Array<String> {
        // Read as a string array under the same resource key, with no splitting; no arguments or
        // no key gives an empty array.
        return fragment.arguments?.getStringArray(
            fragment.resources.getString(R.string.permissions_loader_meta_key)
        ) ?: emptyArray()
    }

    @JvmStatic
    fun setFragmentPermissions(fragment: Fragment, permission: Array<String>) {
        // An empty array returns early and leaves stored arguments untouched; otherwise a Bundle
        // is created and attached if the fragment has none.
        if (permission.isEmpty()) return
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putStringArray(
            fragment.resources.getString(R.string.permissions_loader_meta_key), permission
        )
    }

    @JvmStatic
    fun getPermissionsNoGranted(activity: Activity, permissions: Array<String>): Array<String> {
        // Keeps input order and duplicates; getPermissionsGranted is the exact complement, so
        // together they split the input with no overlap.
        val requestPermission = arrayListOf<String>()
        permissions.forEach {
            if (ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(it)
            }
        }
        return requestPermission.toTypedArray()
    }

    @JvmStatic
    fun getPermissionsGranted(activity: Activity, permissions: Array<String>): Array<String> {
        val requestPermission = arrayListOf<String>()
        permissions.forEach {
            if (ActivityCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(it)
            }
        }
        return requestPermission.toTypedArray()
    }

    /**
     * Both callbacks always run, onGranted first, even with empty lists, and both lists come from
     * the current grant state rather than any request result. E.g. [CAMERA, RECORD_AUDIO] with
     * only CAMERA granted gives onGranted(code, [CAMERA]) then onDenied(code, [RECORD_AUDIO]).
     */
    @JvmStatic
    fun parsePermissions(
        activity: Activity,
        requestCode: Int, permissions: Array<String>,
        listener: AutoPermissionsCallback = ExceptionPermissionsCallback
    ) {
        // A stored listener wins over the argument; getAndSet(null) empties the slot so each
        // stored listener serves one parse only.
        val autoPermissionsLoader = autoPermissionsCallback.getAndSet(null) ?: listener

        // Throws when neither a stored listener nor the argument replaced the default, including
        // when ExceptionPermissionsCallback itself was stored.
        if (autoPermissionsLoader is ExceptionPermissionsCallback)
            throw RuntimeException("Permission callback must have a custom callback , Current callback is ExceptionPermissionsCallback")
        autoPermissionsLoader.onGranted(
            requestCode, getPermissionsGranted(activity, permissions)
        )
        autoPermissionsLoader.onDenied(
            requestCode, getPermissionsNoGranted(activity, permissions)
        )
    }

    /**
     * One slot shared by every caller: set by both loadSelected methods, cleared by both
     * parsePermissions overloads.
     */
    private val autoPermissionsCallback = AtomicReference<AutoPermissionsCallback>()

    @JvmStatic
    fun parsePermissions(
        activity: Activity,
        requestCode: Int, permissions: Array<String>,
    ) {
        // Throws when the slot is empty, e.g. on a second parse after one load, or after a load
        // that had no listener.
        val autoPermissionsLoader = autoPermissionsCallback.getAndSet(null)
            ?: throw RuntimeException("Callback interface must be set")
        autoPermissionsLoader.onGranted(
            requestCode, getPermissionsGranted(activity, permissions)
        )
        autoPermissionsLoader.onDenied(
            requestCode, getPermissionsNoGranted(activity, permissions)
        )
    }
    
    @JvmStatic
    fun getApplicationPermissionsGranted(activity: Activity): Array<String> {
        return getPermissionsGranted(activity, getApplicationPermissions(activity))
    }

    @JvmStatic
    fun getApplicationPermissionsNoGranted(activity: Activity): Array<String> {
        return getPermissionsNoGranted(activity, getApplicationPermissions(activity))
    }

    @JvmStatic
    fun getActivityPermissionsNoGranted(activity: Activity): Array<String> {
        return getPermissionsNoGranted(activity, getActivityPermissions(activity))
    }

    @JvmStatic
    fun getActivityPermissionsGranted(activity: Activity): Array<String> {
        return getPermissionsGranted(activity, getActivityPermissions(activity))
    }

    /**
     * requireActivity throws if the fragment isn't attached to an activity.
     */
    @JvmStatic
    fun getFragmentPermissionsNoGranted(fragment: Fragment): Array<String> {
        return getPermissionsNoGranted(fragment.requireActivity(), getFragmentPermissions(fragment))
    }

    @JvmStatic
    fun getFragmentPermissionsGranted(fragment: Fragment): Array<String> {
        return getPermissionsGranted(fragment.requireActivity(), getFragmentPermissions(fragment))
    }

    @JvmStatic
    fun loadApplicationPermissions(activity: Activity, requestCode: Int) {
        val applicationPermissions = getApplicationPermissions(activity)
        // With no permissions the method returns without a request, so no result follows.
        if (applicationPermissions.isEmpty()) return
        ActivityCompat.requestPermissions(activity, applicationPermissions, requestCode)
    }

    @JvmStatic
    fun loadActivityPermissions(activity: Activity, requestCode: Int) {
        val activityPermissions = getActivityPermissions(activity)
        if (activityPermissions.isEmpty()) return
        ActivityCompat.requestPermissions(activity, activityPermissions, requestCode)
    }

    @JvmStatic
    fun loadFragmentPermissions(fragment: Fragment, requestCode: Int) {
        val fragmentPermissions = getFragmentPermissions(fragment)
        if (fragmentPermissions.isEmpty()) return
        ActivityCompat.requestPermissions(fragment.requireActivity(), fragmentPermissions, requestCode)
    }

    @JvmStatic
    @JvmOverloads
    fun loadSelectedPermissions(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        listener: AutoPermissionsCallback? = null,
    ) {
        // A null listener leaves any earlier stored listener in place; unlike the load methods
        // above, an empty array isn't checked.
        listener?.let { autoPermissionsCallback.set(it) }
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    @JvmStatic
    @JvmOverloads
    fun loadSelectedPermission(
        activity: Activity,
        requestCode: Int,
        permission: String,
        listener: AutoPermissionsCallback? = null,
    ) {
        listener?.let { autoPermissionsCallback.set(it) }
        // The single name goes in a one-element array; the listener slot behaves as in
        // loadSelectedPermissions.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
