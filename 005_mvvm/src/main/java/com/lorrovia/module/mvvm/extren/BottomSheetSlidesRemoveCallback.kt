/*
 * Function object that, when invoked, unregisters the stored slide callback from its bottom sheet
 * behavior, detaching it later.
 */
package com.lorrovia.module.mvvm.extren

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetSlidesRemoveCallback(
    private val behavior: BottomSheetBehavior<View>,
    private val callback: BottomSheetSlidesCallback
) : () -> Unit {
    override fun invoke() {
        behavior.removeBottomSheetCallback(callback)
    }
}
