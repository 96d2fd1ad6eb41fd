/*
 * Sends each snackbar dismiss event code into a coroutine producer channel via trySend, so
 * dismissals can be collected as a stream.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.channels.ProducerScope

class SnackbarDismissCallback internal constructor(
    private val producerScope: ProducerScope<Int>
) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        producerScope.trySend(event)
    }
}
