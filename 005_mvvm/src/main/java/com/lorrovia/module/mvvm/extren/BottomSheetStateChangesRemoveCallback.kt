/*
 * Function object that, when invoked, unregisters the stored state-change callback from its bottom
 * sheet behavior.
 */
package com.lorrovia.module.mvvm.extren

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetStateChangesRemoveCallback(
    private val behavior: BottomSheetBehavior<View>,
    private val callback: BottomSheetStateChangesCallback
) : () -> Unit {
    override fun invoke() {
        behavior.removeBottomSheetCallback(callback)
    }
}
