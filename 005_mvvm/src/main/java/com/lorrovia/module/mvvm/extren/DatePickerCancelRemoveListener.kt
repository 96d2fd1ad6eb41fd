/*
 * When invoked, removes only the stored cancel listener from the date picker, leaving any other
 * cancel listeners registered.
 */
package com.lorrovia.module.mvvm.extren

import android.content.DialogInterface
import com.google.android.material.datepicker.MaterialDatePicker

internal class DatePickerCancelRemoveListener(
    private val picker: MaterialDatePicker<*>,
    private val listener: DialogInterface.OnCancelListener
) : () -> Unit {
    override fun invoke() {
        picker.removeOnCancelListener(listener)
    }
}
