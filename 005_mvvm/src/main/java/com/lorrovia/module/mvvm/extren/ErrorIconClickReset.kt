/*
 * When invoked, clears the error icon click listener on the text input layout by passing null.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.textfield.TextInputLayout

internal class ErrorIconClickReset(
    private val textInputLayout: TextInputLayout
) : () -> Unit {
    override fun invoke() {
        textInputLayout.setErrorIconOnClickListener(null)
    }
}
