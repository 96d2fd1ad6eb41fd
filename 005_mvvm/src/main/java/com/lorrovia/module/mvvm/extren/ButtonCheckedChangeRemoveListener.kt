/*
 * When invoked, removes the stored checked-change listener from the button, undoing its earlier
 * registration.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.button.MaterialButton

internal class ButtonCheckedChangeRemoveListener(
    private val button: MaterialButton,
    private val listener: MaterialButton.OnCheckedChangeListener
) : () -> Unit {
    override fun invoke() {
        button.removeOnCheckedChangeListener(listener)
    }
}
