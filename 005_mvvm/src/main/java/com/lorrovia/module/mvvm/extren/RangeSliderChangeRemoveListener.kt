/*
 * When invoked, removes only the stored change listener from the range slider, leaving other
 * change listeners in place.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.slider.RangeSlider

internal class RangeSliderChangeRemoveListener(
    private val slider: RangeSlider,
    private val listener: RangeSlider.OnChangeListener
) : () -> Unit {
    override fun invoke() {
        slider.removeOnChangeListener(listener)
    }
}
