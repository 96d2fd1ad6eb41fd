/*
 * When invoked, clears whatever checked-change listener the card holds by passing null.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.card.MaterialCardView

internal class CardCheckedChangeClear(
    private val card: MaterialCardView
) : () -> Unit {
    override fun invoke() {
        card.setOnCheckedChangeListener(null)
    }
}
