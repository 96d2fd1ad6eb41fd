/*
 * When invoked, clears the navigation bar's item-reselected listener by passing null, so
 * reselections stop being reported.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.navigation.NavigationBarView

internal class NavigationBarReselectReset(
    private val navigationBar: NavigationBarView
) : () -> Unit {
    override fun invoke() {
        navigationBar.setOnItemReselectedListener(null)
    }
}
