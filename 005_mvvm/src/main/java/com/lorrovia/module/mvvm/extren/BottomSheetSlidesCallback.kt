/*
 * Forwards each bottom sheet slide offset into a coroutine producer channel with trySend, so
 * movement can be collected as a stream; state changes are ignored.
 */
package com.lorrovia.module.mvvm.extren

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.channels.ProducerScope

class BottomSheetSlidesCallback internal constructor(
    private val producerScope: ProducerScope<Float>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        producerScope.trySend(slideOffset)
    }
}
