/*
 * Sends each view dismissed by swiping into a coroutine producer channel with trySend; drag state
 * changes are ignored, so only completed dismissals reach collectors.
 */
package com.lorrovia.module.mvvm.extren

import android.view.View
import com.google.android.material.behavior.SwipeDismissBehavior
import kotlinx.coroutines.channels.ProducerScope

class SwipeDismissChannelListener internal constructor(
    private val producerScope: ProducerScope<View>
) : SwipeDismissBehavior.OnDismissListener {
    override fun onDismiss(view: View) {
        producerScope.trySend(view)
    }

    override fun onDragStateChanged(state: Int) {
    }
}
