/*
 * When invoked, removes the stored button-checked listener from the toggle group, so it stops
 * receiving check events.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.button.MaterialButtonToggleGroup

internal class ButtonCheckedChangesRemoveListener(
    private val toggleGroup: MaterialButtonToggleGroup,
    private val listener: MaterialButtonToggleGroup.OnButtonCheckedListener
) : () -> Unit {
    override fun invoke() {
        toggleGroup.removeOnButtonCheckedListener(listener)
    }
}
