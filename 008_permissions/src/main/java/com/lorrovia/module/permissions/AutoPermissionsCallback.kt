/*
 * Receives the granted and the denied permission names for one request code.
 */
package com.lorrovia.module.permissions

interface AutoPermissionsCallback {
    fun onGranted(requestCode: Int, permissions: Array<String>)
    fun onDenied(requestCode: Int, permissions: Array<String>)
}
