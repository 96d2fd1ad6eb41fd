/*
 * Default listener whose methods do nothing; parsePermissions throws when this is the listener it
 * would use.
 */
package com.lorrovia.module.permissions

object ExceptionPermissionsCallback : AutoPermissionsCallback {
    override fun onGranted(requestCode: Int, permissions: Array<String>) {
    }

    override fun onDenied(requestCode: Int, permissions: Array<String>) {
    }
}
