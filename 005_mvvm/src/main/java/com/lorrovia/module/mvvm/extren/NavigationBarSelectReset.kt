/*
 * When invoked, clears the navigation bar's item-selected listener by passing null, so selections
 * stop being reported.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.navigation.NavigationBarView

internal class NavigationBarSelectReset(
    private val navigationBar: NavigationBarView
) : () -> Unit {
    override fun invoke() {
        navigationBar.setOnItemSelectedListener(null)
    }
}
