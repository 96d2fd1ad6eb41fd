/*
 * When invoked, removes only the stored dismiss listener from the time picker, leaving any other
 * dismiss listeners registered.
 */
package com.lorrovia.module.mvvm.extren

import android.content.DialogInterface
import com.google.android.material.timepicker.MaterialTimePicker

internal class TimePickerDismissRemoveListener(
    private val picker: MaterialTimePicker,
    private val listener: DialogInterface.OnDismissListener
) : () -> Unit {
    override fun invoke() {
        picker.removeOnDismissListener(listener)
    }
}
