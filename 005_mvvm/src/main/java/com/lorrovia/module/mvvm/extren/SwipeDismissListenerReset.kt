/*
 * When invoked, clears the swipe-dismiss listener on the stored coordinator layout behavior.
 */
package com.lorrovia.module.mvvm.extren

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior

internal class SwipeDismissListenerReset(
    private val behavior: CoordinatorLayout.Behavior<*>
) : () -> Unit {
    /**
     * The behavior must be a SwipeDismissBehavior; otherwise the cast throws ClassCastException.
     */
    override fun invoke() {
        (behavior as SwipeDismissBehavior<*>).setListener(null)
    }
}
