/*
 * When invoked, removes the stored dismiss callback from the snackbar so no further dismiss events
 * are sent.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.snackbar.Snackbar

internal class SnackbarDismissRemoveCallback(
    private val snackbar: Snackbar,
    private val callback: SnackbarDismissCallback
) : () -> Unit {
    override fun invoke() {
        snackbar.removeCallback(callback)
    }
}
