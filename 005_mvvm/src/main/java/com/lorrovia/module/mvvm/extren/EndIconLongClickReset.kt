/*
 * When invoked, clears the end icon long-click listener on the text input layout by passing null.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.textfield.TextInputLayout

internal class EndIconLongClickReset(
    private val textInputLayout: TextInputLayout
) : () -> Unit {
    override fun invoke() {
        textInputLayout.setEndIconOnLongClickListener(null)
    }
}
