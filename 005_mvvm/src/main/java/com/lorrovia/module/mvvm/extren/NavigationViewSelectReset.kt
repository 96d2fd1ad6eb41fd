/*
 * When invoked, clears the navigation view's item-selected listener by passing null, so selections
 * stop being reported.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.navigation.NavigationView

internal class NavigationViewSelectReset(
    private val navigationView: NavigationView
) : () -> Unit {
    override fun invoke() {
        navigationView.setNavigationItemSelectedListener(null)
    }
}
