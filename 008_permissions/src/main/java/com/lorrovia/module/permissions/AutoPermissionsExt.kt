/*
 * Extension shorthands that forward to AutoPermissions: fragments keep their list in arguments,
 * activities in the intent or meta-data, and the application reports its manifest's requested
 * permissions.
 */
package com.lorrovia.module.permissions

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment

/**
 * An empty array is ignored, leaving any stored list.
 */
fun Fragment.setPermissions(permission: Array<String>) {
    AutoPermissions.setFragmentPermissions(this, permission)
}

fun Fragment.getPermissions(): Array<String> {
    return AutoPermissions.getFragmentPermissions(this)
}

/**
 * Stored in the activity's intent as one comma-joined string, read before its meta-data.
 */
fun Activity.setPermissions(permission: Array<String>) {
    AutoPermissions.setActivityPermissions(this, permission)
}

fun Activity.getPermissions(): Array<String> {
    return AutoPermissions.getActivityPermissions(this)
}

fun Application.getPermissions(): Array<String> {
    return AutoPermissions.getApplicationPermissions(this)
}
