/*
 * Forwards each new bottom sheet state value into a coroutine producer channel via trySend,
 * without suspending the callback; slide offsets are ignored.
 */
package com.lorrovia.module.mvvm.extren

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.channels.ProducerScope

class BottomSheetStateChangesCallback internal constructor(
    private val producerScope: ProducerScope<Int>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        producerScope.trySend(newState)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
