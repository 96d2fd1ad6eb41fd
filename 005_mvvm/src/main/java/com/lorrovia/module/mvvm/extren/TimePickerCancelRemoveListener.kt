/*
 * When invoked, removes only the stored cancel listener from the time picker, leaving any other
 * cancel listeners registered.
 */
package com.lorrovia.module.mvvm.extren

import android.content.DialogInterface
import com.google.android.material.timepicker.MaterialTimePicker

internal class TimePickerCancelRemoveListener(
    private val picker: MaterialTimePicker,
    private val listener: DialogInterface.OnCancelListener
) : () -> Unit {
    override fun invoke() {
        picker.removeOnCancelListener(listener)
    }
}
