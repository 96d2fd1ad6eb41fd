/*
 * Holds one checked-state change for a view id as an immutable value.
 */
package com.lorrovia.module.mvvm.extren

import androidx.annotation.IdRes

/**
 * Being a data class, two events are equal only when both fields match.
 */
data class MaterialButtonCheckedChangedEvent(
    @IdRes val checkedId: Int,
    val checked: Boolean,
)
