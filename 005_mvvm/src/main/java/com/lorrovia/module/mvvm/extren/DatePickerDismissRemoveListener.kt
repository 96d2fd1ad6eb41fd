/*
 * When invoked, removes only the stored dismiss listener from the date picker, leaving any other
 * dismiss listeners registered.
 */
package com.lorrovia.module.mvvm.extren

import android.content.DialogInterface
import com.google.android.material.datepicker.MaterialDatePicker

internal class DatePickerDismissRemoveListener(
    private val picker: MaterialDatePicker<*>,
    private val listener: DialogInterface.OnDismissListener
) : () -> Unit {
    override fun invoke() {
        picker.removeOnDismissListener(listener)
    }
}
